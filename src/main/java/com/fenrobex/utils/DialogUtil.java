/*
 * Builds the app's prompts and pickers: PromptDialog builders for confirm and list choices, a
 * loading spinner Dialog, PopupWindow wheel pickers for week days, times, dates,
 * year/height/weight, glucometers and foods, and multi- and single-choice lists. Each public
 * picker inflates a layout, shows it, wires its buttons, and hands the user's choice to an
 * OnClickCallBackListener as a Bundle with keys such as "type", "year", "id" and "name". The date
 * pickers share initDay and getDay to resize the day wheel whenever year or month settles. The
 * glucometer pickers chain from the choice list to the wheel picker to the manual-entry form, and
 * both entry paths finish in addGlucometer's background task. showYearHWDialog keeps its range in
 * the static fields, which its confirm handler reads when clicked.
 */
package com.fenrobex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.DiscomfirtMultiListAdapter;
import com.fenrobex.user.adapter.GlucometerAdapter;
import com.fenrobex.user.module.mine.adapter.IllnessMultiListAdapter;
import com.fenrobex.user.base.adapter.MultiChoiceHolder;
import com.fenrobex.user.base.adapter.SingleAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddGlucometerTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.FoodNutritionBean;
import com.fenrobex.user.wapi.bean.GlucometerBean;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.wheelview.ArrayWheelAdapter;
import com.fenrobex.user.wheelview.GlucometerWheelAdapter;
import com.fenrobex.user.wheelview.GlucometerWheelAdapter2;
import com.fenrobex.commonlib.view.wheelview.NumericWheelAdapter;
import com.fenrobex.commonlib.view.wheelview.OnWheelChangedListener;
import com.fenrobex.commonlib.view.wheelview.OnWheelScrollListener;
import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.common.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every inflate call in this class passes a null root, and this annotation silences the lint
 * warning about that for the whole class.
 */
@SuppressLint("InflateParams") 
public class DialogUtil {
	/**
	 * Written only by showYearHWDialog's switch and read by its confirm handler at click time.
	 * Because the fields are class-wide, the value used is whichever the latest call set.
	 */
	private static int startValue=0;
	private static int maxValue=0;
	private static int curValue=0;
	
	/**
	 * Callback for confirmDialog. onOKClick always receives null from this class, and
	 * onCancleClick fires only when a cancel button was added.
	 */
	public interface ConfirmDialog{
		public void onOKClick(Bundle data);
		public void onCancleClick();
	}
	
	/**
	 * position is the index into the list passed to createListDialog, so callers map it back to
	 * their own data.
	 */
	public interface ListDialogCallback{
		public void onItemClick(int position);
	}
	
	/**
	 * Passes an empty title, which the full overload replaces with the default "提示".
	 */
	public static PromptDialog.Builder confirmDialog(Context cxt,String msg,String okBtnText,String cancelBtnText,final ConfirmDialog callBack){
		return confirmDialog(cxt, "", msg, okBtnText, cancelBtnText, callBack);
	}
	
	/**
	 * Returns the builder without showing it, so the caller decides when to build and show. Only
	 * an exact empty title is swapped for "提示"; any other title, null included, goes to setTitle
	 * as given.
	 */
	public static PromptDialog.Builder confirmDialog(Context cxt,String title,String msg,String okBtnText,String cancelBtnText,final ConfirmDialog callBack){
		PromptDialog.Builder builder = new PromptDialog.Builder(cxt);
		if("".equals(title))
			builder.setTitle("提示");
        else
        	builder.setTitle(title);
		builder.setViewStyle(2);
        builder.setMessage(msg);
        builder.setButton1(okBtnText, new PromptDialog.OnClickListener() {

            @Override
            public void onClick(Dialog dialog, int which) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog does not stack on this one. callBack is used without a null check
                // here, so it must be non-null.
                dialog.dismiss();
                callBack.onOKClick(null);
            }
        });
        // The second button exists only for non-null, non-empty cancel text, so passing "" or null
        // gives a single-button dialog where onCancleClick can never fire.
        if(cancelBtnText!=null&&!"".equals(cancelBtnText)){
        	builder.setButton2(cancelBtnText, new PromptDialog.OnClickListener() {

        		@Override
        		public void onClick(Dialog dialog, int which) {
        			dialog.dismiss();
        			callBack.onCancleClick();
        		}
        	});
        }
        return builder;
	}
	
	/**
	 * Copies the array into a list in order, so item i keeps index i in the callback. items must
	 * be non-null because its length is read.
	 */
	public static PromptDialog.Builder createListDialog(Context cxt,String[] items,final ListDialogCallback callBack){
		List<String> dataList = new ArrayList<String>();
		for(int i=0;i<items.length;i++)
			dataList.add(items[i]);
		return createListDialog(cxt, dataList, callBack);
	}
	
	/**
	 * Style 4 dialog with a left-aligned list and a lone "取消" button that only dismisses.
	 */
	public static PromptDialog.Builder createListDialog(Context cxt,List<String> datas,final ListDialogCallback callBack){
		PromptDialog.Builder builder = new PromptDialog.Builder(cxt);
		builder.setTitle("请选择");
		builder.setViewStyle(4);
		builder.setListTextGravity(Gravity.LEFT);
		builder.setDataList(datas);
        builder.setOnItemClickListener(new PromptDialog.OnClickListener() {

            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                // callBack may be null, and a tap then just closes the dialog.
                if(callBack!=null)
                	callBack.onItemClick(which);
            }
        });
        builder.setMessage("");
        builder.setButton1("取消", new PromptDialog.OnClickListener() {

            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder;
	}
	
	/**
	 * Uses the default text "正在加载", and showTip defaults to false through the next overload.
	 */
	public static Dialog createLoadingDialog(Context context) {  
		return createLoadingDialog(context, "正在加载");
	}
	
	/**
	 * showTip is false here, so the text stays hidden and only the animation shows, whatever msg
	 * says.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {  
		return createLoadingDialog(context, msg, false);
	}
	
	/**
	 * @param showTip 是否显示文字提示， 为false时只显示动画
	 */
	public static Dialog createLoadingDialog(Context context, String msg, boolean showTip) {  
		// 首先得到整个View  
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);  
		// 获取整个布局  
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);  
		// 页面中显示动画 
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);  
		// 页面中显示文本  
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		// Hides the tip when msg is null or empty or showTip is false. For example,
		// createLoadingDialog(ctx) reaches here with showTip false, so the view is GONE even
		// though "正在加载" is set just after.
		if(msg == null || msg.length() < 1 || !showTip) {
			tipTextView.setVisibility(View.GONE);
		}
		// The img view's background must be an AnimationDrawable or this cast throws. The
		// animation starts when the dialog is built, not when it is shown.
		AnimationDrawable animationDrawable = ((AnimationDrawable)spaceshipImage.getBackground());
		animationDrawable.start();
		// 显示文本  
		tipTextView.setText(msg);  

		// 创建自定义样式dialog  
		final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);  
		// Stops the same background animation on every dismissal, so it does not keep running
		// after the dialog closes.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AnimationDrawable animationDrawable = ((AnimationDrawable)spaceshipImage.getBackground());
				animationDrawable.stop();
			}
		});
		// The back key cannot close it, so the caller has to dismiss it in code.
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消  
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局  
		return loadingDialog;  

	} 
	
	/**
	 * Two linked wheels: the factory list from the "glucometers" dictionary and that factory's
	 * sub-models. The chosen model is saved through addGlucometer. The dictionary must hold at
	 * least one entry, because element 0 seeds the model wheel. type is copied into the success
	 * Bundle.
	 */
	public static void creatGlucometerDialog(final Activity context,
			int colorId, String msg1, String msg2,
			final OnClickCallBackListener onClickCallBackListener, final int type) {
		View view = View.inflate(context, R.layout.layout_dialog_glucometer,	null);
		List<GlucometerBean> glucometerlist=DataModule.loadDict("glucometers",GlucometerBean.class);
		// kindList is a copy that the factory wheel's scroll listener clears and refills. The
		// confirm handler indexes into the same list, so it reads the models of the factory last
		// settled on.
		final List<GlucometerBean> kindList=new ArrayList<GlucometerBean>(glucometerlist.get(0).getSubglucometers());

		PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable());
		// The popup is shown before its views are wired. That works because clicks and scrolls can
		// only arrive after this method returns.
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		final WheelView wl_factory = (WheelView) view.findViewById(R.id.wheel_factory);
		wl_factory.setVisibility(View.VISIBLE);
		final WheelView wl_kind = (WheelView) view.findViewById(R.id.wheel_kind);
		wl_kind.setVisibility(View.VISIBLE);
		// This link closes the wheel picker and opens the manual-entry form, passing the fixed
		// type 3 instead of this method's type argument.
		TextView tv_glucometer=(TextView)view.findViewById(R.id.add_glucometer);
		final PopupWindow popupWindow=popWindow;
		tv_glucometer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				addGlucometerDialog(context,3,onClickCallBackListener);
			}
		});

		// Each button is revealed and wired only when its text is non-empty. TextUtils.isEmpty
		// also treats null as empty, so either label may be null.
		if (!TextUtils.isEmpty(msg1)) {
			Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
			dialog_btn_cancel.setVisibility(View.VISIBLE);
			dialog_btn_cancel.setText(msg1);
			dialog_btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		if (!TextUtils.isEmpty(msg2)) {
			Button dialog_btn_ensure = (Button) view.findViewById(R.id.dialog_btn_ensure);
			dialog_btn_ensure.setVisibility(View.VISIBLE);
			dialog_btn_ensure.setText(msg2);
			dialog_btn_ensure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies the model at the kind wheel's index. id and glucmetersId both get the
					// model's id, and the entry is flagged as default with 1.
					PatientGlucometerBean data = new PatientGlucometerBean();
					data.setId(kindList.get(wl_kind.getCurrentItem()).getId());
					data.setProduct(kindList.get(wl_kind.getCurrentItem()).getProduct());
					data.setType(kindList.get(wl_kind.getCurrentItem()).getType());
					data.setName(kindList.get(wl_kind.getCurrentItem()).getName());
					data.setGlucmetersId(kindList.get(wl_kind.getCurrentItem()).getId());
					data.setIsDefaulGlucmeter(1);
					MyUtils.showLog(" 添加血糖仪 "+data.toString());
					
					// addGlucometer runs asynchronously and calls back only on success. Because
					// the popup is dismissed on the next line, a failure leaves just a toast with
					// the picker already gone.
					addGlucometer(data, type, onClickCallBackListener, popupWindow);
					
					popupWindow.dismiss();
				}
			});
		}
		// Here colorId is a color resource id resolved through getColor. 0 keeps the layout's own
		// bar color.
		if (colorId != 0) {
			RelativeLayout dialogBar = (RelativeLayout) view.findViewById(R.id.dialogBar);
			dialogBar.setBackgroundColor(context.getResources().getColor(colorId));
		}
		
		GlucometerWheelAdapter wheelAdapter1=new GlucometerWheelAdapter(context, glucometerlist);
		GlucometerWheelAdapter2 wheelAdapter2=new GlucometerWheelAdapter2(context, kindList);
		
		wl_factory.setViewAdapter(wheelAdapter1);
		wl_factory.setCyclic(false);
		
		wl_kind.setViewAdapter(wheelAdapter2);
		wl_kind.setCyclic(false);
		
		wl_factory.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Runs only when a fling or drag finishes. It refills kindList from the settled
				// factory, installs a fresh adapter over it and moves to model 0, so the model
				// index stays within the new list.
				GlucometerBean bean=glucometerlist.get(wheel.getCurrentItem());
				kindList.clear();
				kindList.addAll(bean.getSubglucometers());
				GlucometerWheelAdapter2 wheelAdapter=new GlucometerWheelAdapter2(context, kindList);
				wl_kind.setViewAdapter(wheelAdapter);
				wl_kind.setCurrentItem(0);
			}
		});
		wl_factory.setVisibleItems(7);
		wl_kind.setVisibleItems(7);
		
	}
	
	/**
	 * s must have at least seven characters, one per row, where '1' means checked. For example
	 * "1010100" checks rows 1, 3 and 5. The callback returns the same seven-character form under
	 * "data".
	 */
	public static void creatWeekDialog(Context context, int colorId, String msg1, String msg2,
			final OnClickCallBackListener onClickCallBackListener, String s) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_set_day, null);

		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// The listener does nothing on dismissal; no state is cleared when the popup closes.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		if (colorId != 0) {
			RelativeLayout dialogBar = (RelativeLayout) view.findViewById(R.id.dialogBar);
			dialogBar.setBackgroundColor(context.getResources().getColor(colorId));
		}
		
		final CheckBox cb1=(CheckBox)view.findViewById(R.id.check1);
		final CheckBox cb2=(CheckBox)view.findViewById(R.id.check2);
		final CheckBox cb3=(CheckBox)view.findViewById(R.id.check3);
		final CheckBox cb4=(CheckBox)view.findViewById(R.id.check4);
		final CheckBox cb5=(CheckBox)view.findViewById(R.id.check5);
		final CheckBox cb6=(CheckBox)view.findViewById(R.id.check6);
		final CheckBox cb7=(CheckBox)view.findViewById(R.id.check7);
		MyUtils.showLog("  weekDialog routing "+s);
		// charAt throws for strings shorter than seven characters, so s must never be shorter.
		cb1.setChecked('1'==s.charAt(0));
		cb2.setChecked('1'==s.charAt(1));
		cb3.setChecked('1'==s.charAt(2));
		cb4.setChecked('1'==s.charAt(3));
		cb5.setChecked('1'==s.charAt(4));
		cb6.setChecked('1'==s.charAt(5));
		cb7.setChecked('1'==s.charAt(6));
		
		LinearLayout routingLayout1=(LinearLayout)view.findViewById(R.id.routing_layout1);
		LinearLayout routingLayout2=(LinearLayout)view.findViewById(R.id.routing_layout2);
		LinearLayout routingLayout3=(LinearLayout)view.findViewById(R.id.routing_layout3);
		LinearLayout routingLayout4=(LinearLayout)view.findViewById(R.id.routing_layout4);
		LinearLayout routingLayout5=(LinearLayout)view.findViewById(R.id.routing_layout5);
		LinearLayout routingLayout6=(LinearLayout)view.findViewById(R.id.routing_layout6);
		LinearLayout routingLayout7=(LinearLayout)view.findViewById(R.id.routing_layout7);
		
		final PopupWindow popupWindow2=popupWindow;
		// One listener serves the seven rows and both buttons, switching on the clicked view's id,
		// so tapping anywhere on a row flips that row's checkbox.
		OnClickListener listener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.routing_layout1:
					cb1.setChecked(cb1.isChecked()? false : true);
					break;
				case R.id.routing_layout2:
					cb2.setChecked(cb2.isChecked()? false : true);
					break;
				case R.id.routing_layout3:
					cb3.setChecked(cb3.isChecked()? false : true);
					break;
				case R.id.routing_layout4:
					cb4.setChecked(cb4.isChecked()? false : true);
					break;
				case R.id.routing_layout5:
					cb5.setChecked(cb5.isChecked()? false : true);
					break;
				case R.id.routing_layout6:
					cb6.setChecked(cb6.isChecked()? false : true);
					break;
				case R.id.routing_layout7:
					cb7.setChecked(cb7.isChecked()? false : true);
					break;
				case R.id.dialog_btn_cancel:
					popupWindow2.dismiss();
					break;
				case R.id.dialog_btn_ensure:
					// Rebuilds the mask in row order from the live checkboxes. For example, with
					// only rows 1 and 7 checked it sends "1000001".
					StringBuffer sb=new StringBuffer();
					sb.append(cb1.isChecked()? 1 : 0);
					sb.append(cb2.isChecked()? 1 : 0);
					sb.append(cb3.isChecked()? 1 : 0);
					sb.append(cb4.isChecked()? 1 : 0);
					sb.append(cb5.isChecked()? 1 : 0);
					sb.append(cb6.isChecked()? 1 : 0);
					sb.append(cb7.isChecked()? 1 : 0);
					
					Bundle data = new Bundle();
					data.putString("data",sb.toString());
					onClickCallBackListener.onClickCallBack(data);
					
					popupWindow2.dismiss();
					break;
				default:
					break;
				}
			}
		};
		routingLayout1.setOnClickListener(listener);
		routingLayout2.setOnClickListener(listener);
		routingLayout3.setOnClickListener(listener);
		routingLayout4.setOnClickListener(listener);
		routingLayout5.setOnClickListener(listener);
		routingLayout6.setOnClickListener(listener);
		routingLayout7.setOnClickListener(listener);
		
		// Uses equals instead of TextUtils.isEmpty, so msg1 and msg2 must be non-null here; ""
		// hides the matching button.
		if (!msg1.equals("")) {
			Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
			dialog_btn_cancel.setVisibility(View.VISIBLE);
			dialog_btn_cancel.setText(msg1);
			dialog_btn_cancel.setOnClickListener(listener);
		}
		if (!msg2.equals("")) {
			Button dialog_btn_ensure = (Button) view.findViewById(R.id.dialog_btn_ensure);
			dialog_btn_ensure.setVisibility(View.VISIBLE);
			dialog_btn_ensure.setText(msg2);
			dialog_btn_ensure.setOnClickListener(listener);
		}

	}
	
	/**
	 * Hour and minute wheels start at the current time. Both adapters start at 0, so a wheel index
	 * is the value itself: index 9 on the hour wheel means 09. The callback always sends type 0.
	 */
	public static void creatTimeDialog(Context context, int colorId, String msg1, String msg2, final OnClickCallBackListener onClickCallBackListener) {
		View view = View.inflate(context, R.layout.layout_dialog_date_time,	null);

		PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable());
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		final WheelView wl_hour = (WheelView) view.findViewById(R.id.wheel_hour);
		wl_hour.setVisibility(View.VISIBLE);

		final WheelView wl_min = (WheelView) view.findViewById(R.id.wheel_min);
		wl_min.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(msg1)) {
			Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
			dialog_btn_cancel.setVisibility(View.VISIBLE);
			dialog_btn_cancel.setText(msg1);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		if (!TextUtils.isEmpty(msg2)) {
			Button dialog_btn_ensure = (Button) view.findViewById(R.id.dialog_btn_ensure);
			dialog_btn_ensure.setVisibility(View.VISIBLE);
			dialog_btn_ensure.setText(msg2);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_ensure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putInt("type",0);
					data.putInt("hour",wl_hour.getCurrentItem());
					data.putInt("minute",wl_min.getCurrentItem());
					onClickCallBackListener.onClickCallBack(data);
					popupWindow.dismiss();
				}
			});
		}
		if (colorId != 0) {
			RelativeLayout dialogBar = (RelativeLayout) view.findViewById(R.id.dialogBar);
			dialogBar.setBackgroundColor(context.getResources().getColor(colorId));
		}
		
		// "%02d" pads to two digits, so 7 shows as "07" followed by the label.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 0, 23, "%02d");
		numericWheelAdapter1.setLabel(" 时");
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 0, 59, "%02d");
		numericWheelAdapter2.setLabel(" 分");
		
		wl_hour.setViewAdapter(numericWheelAdapter1);
		wl_hour.setCyclic(false);
		wl_min.setViewAdapter(numericWheelAdapter2);
		wl_min.setCyclic(false);
		// Setting the current item after the adapters are in place lets the current hour and
		// minute land on matching rows.
		wl_hour.setCurrentItem(TimeUtil.getInstance().getCurrentHour());
		wl_min.setCurrentItem(TimeUtil.getInstance().getCurrentMinute());
		wl_hour.setVisibleItems(7);
		wl_min.setVisibleItems(7);
	}
	
	/**
	 * Saves the glucometer in the background. Only a result with RetError.NONE sends type,
	 * glucmetersId and name to the listener and closes the given popup. Any other result shows the
	 * server's message as a toast and leaves the popup open, so the manual-entry form stays up for
	 * correction.
	 */
	private static void addGlucometer(final PatientGlucometerBean data,final int type,final OnClickCallBackListener onClickCallBackListener,final PopupWindow popupWindow){
		AddGlucometerTask addGlucometerTask=new AddGlucometerTask(data);
		addGlucometerTask.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if(result.getError() == RetError.NONE){
					Bundle bundle=new Bundle();
					bundle.putInt("type", type);
					bundle.putInt("id", data.getGlucmetersId());
					bundle.putString("name", data.getName());
					onClickCallBackListener.onClickCallBack(bundle);
					popupWindow.dismiss();
				}else{
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		// executeParallel starts the task; taskFinish above runs later with its result.
		addGlucometerTask.executeParallel("");
	}
	
	/**
	 * Centered manual-entry form for factory, model and name. It dims the activity to 0.7 alpha
	 * while open, and its dismiss listener restores 1 on every close path.
	 */
	private static void addGlucometerDialog(final Activity context,final int type,final OnClickCallBackListener onClickCallBackListener){
		View view = LayoutInflater.from(context).inflate(R.layout.layout_add_glucomet, null);
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		
		final EditText et_factory=(EditText)view.findViewById(R.id.et_factory);
		final EditText et_kind=(EditText)view.findViewById(R.id.et_kind);
		final EditText et_name=(EditText)view.findViewById(R.id.et_name);
		setAlpha(context, 0.7f);
	    popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1);
            }
        });
		
		Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
		dialog_btn_cancel.setVisibility(View.VISIBLE);
		dialog_btn_cancel.setText("取消");
		dialog_btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		Button dialog_btn_ensure = (Button) view.findViewById(R.id.dialog_btn_ensure);
		dialog_btn_ensure.setVisibility(View.VISIBLE);
		dialog_btn_ensure.setText("确定");
		dialog_btn_ensure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mFactory=et_factory.getText().toString().trim();
				String mKind=et_kind.getText().toString().trim();
				String mName=et_name.getText().toString().trim();
				
				// All three fields must be non-empty after trimming, so whitespace-only input
				// counts as missing and gets the "请补全数据" toast.
				if(mFactory.length()>0&&mKind.length()>0&&mName.length()>0){
					PatientGlucometerBean data = new PatientGlucometerBean();
					data.setProduct(mFactory);
					data.setType(mKind);
					data.setName(mName);
					// A manual entry has no dictionary record, so both ids are 0, and the success
					// Bundle's "id" is 0 for it.
					data.setId(0);
					data.setGlucmetersId(0);
					data.setIsDefaulGlucmeter(1);
					addGlucometer(data, type, onClickCallBackListener, popupWindow);
				}else{
					ToastUtil.showToast("请补全数据");
				}
			}
		});
	}
	
	/**此处type代表的不同的页面数据
	 * 1.报告 2.饮食3.运动4.服药
	 */
	public static void changeRecordList(Context context,View view,final OnClickCallBackListener onClickCallBackListener) {
		if(onClickCallBackListener != null){
			View contentView = View.inflate(context, R.layout.layout_change_recordlist, null);
			contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
			// The content view must be focusable in touch mode to receive the back-key events
			// handled below.
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);

			final PopupWindow popupWindow = new PopupWindow(contentView, MyUtils.getScreenWidth(context), LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new PaintDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(view, 0, 10);
			popupWindow.update();
			// Consumes the back key and closes the menu; other keys return false so they pass
			// through.
			contentView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == event.KEYCODE_BACK) {
						popupWindow.dismiss();
						return true;
					} else
						return false;
				}
			});
			final TextView reportView = (TextView) contentView.findViewById(R.id.record_report);
			final TextView dietView = (TextView) contentView.findViewById(R.id.record_diet);
			final TextView sportView = (TextView) contentView.findViewById(R.id.record_sport);
			final TextView medicalView = (TextView) contentView.findViewById(R.id.record_medical);
			// One Bundle is reused for every tap, and each branch overwrites "type" before sending
			// it.
			final Bundle data =new  Bundle();
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.record_report:
						data.putInt("type", 1);
						onClickCallBackListener.onClickCallBack(data);
						popupWindow.dismiss();
						break;
					case R.id.record_diet:
						data.putInt("type", 2);
						onClickCallBackListener.onClickCallBack(data);
						popupWindow.dismiss();
						break;
					case R.id.record_sport:
						data.putInt("type", 3);
						onClickCallBackListener.onClickCallBack(data);
						popupWindow.dismiss();
						break;
					case R.id.record_medical:
						data.putInt("type", 4);
						onClickCallBackListener.onClickCallBack(data);
						popupWindow.dismiss();
						break;
					default:
						break;
					}
				}
			};
			reportView.setOnClickListener(listener);
			dietView.setOnClickListener(listener);
			sportView.setOnClickListener(listener);
			medicalView.setOnClickListener(listener);
		}
			
	}
	
	/**
	 * A year, month or day of 0 falls back to today's value. Wheel rows are offsets: year row =
	 * year-1920, month row = month-1, day row = day-1. For example 2000-02-29 selects rows 80, 1
	 * and 28, with the day wheel sized to 29 by initDay(2000, 2).
	 */
	public static void showDateDialog(Context context, int colorId, String msg1, String msg2, 
			final OnClickCallBackListener onClickCallBackListener,int year,int month, int day,final int type) {
		View view = View.inflate(context, R.layout.layout_dialog_date_time,	null);
		int hasRecordYear=TimeUtil.getInstance().getCurrentYear();
		int hasRecordMonth=TimeUtil.getInstance().getCurrentMonth();
		int hasRecordDay=TimeUtil.getInstance().getCurrentDay();
		
		if (year == 0) {
			year=hasRecordYear;
		}
		if (month == 0) {
			month=hasRecordMonth;
		}
		if (day == 0) {
			day=hasRecordDay;
		}
		PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable());
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
		wheel_year.setVisibility(View.VISIBLE);
		final WheelView wheel_mouth = (WheelView) view.findViewById(R.id.wheel_mouth);
		wheel_mouth.setVisibility(View.VISIBLE);
		final WheelView wheel_day = (WheelView) view.findViewById(R.id.wheel_day);
		wheel_day.setVisibility(View.VISIBLE);
		
		// Once a year or month scroll settles, rebuilds the day wheel for the new month length,
		// reading both wheels as offsets from 1920 and 1.
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int year_num = wheel_year.getCurrentItem() + 1920;
				int month_num = wheel_mouth.getCurrentItem() + 1;
				initDay(context, wheel_day, year_num, month_num);
			}
		};

		if (!TextUtils.isEmpty(msg1)) {
			Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
			dialog_btn_cancel.setVisibility(View.VISIBLE);
			dialog_btn_cancel.setText(msg1);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		if (!TextUtils.isEmpty(msg2)) {
			Button dialog_btn_ensure = (Button) view.findViewById(R.id.dialog_btn_ensure);
			dialog_btn_ensure.setVisibility(View.VISIBLE);
			dialog_btn_ensure.setText(msg2);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_ensure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Adds the wheel offsets back: rows 80, 1, 28 give 2000, 2, 29.
					int year_num = wheel_year.getCurrentItem() + 1920;
					int month_num = wheel_mouth.getCurrentItem() + 1;
					int day_num = wheel_day.getCurrentItem() + 1;
					
					Bundle data = new Bundle();
					data.putInt("type",type);
					data.putInt("year",year_num);
					data.putInt("month",month_num);
					data.putInt("day",day_num);
					onClickCallBackListener.onClickCallBack(data);
					popupWindow.dismiss();
				}
			});
		}
		if (colorId != 0) {
			RelativeLayout dialogBar = (RelativeLayout) view.findViewById(R.id.dialogBar);
			dialogBar.setBackgroundColor(context.getResources().getColor(colorId));
		}
		
		// Years run from 1920 to the current year, so a later year passed in has no row to land
		// on.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 1920, TimeUtil.getInstance().getCurrentYear());
		numericWheelAdapter1.setLabel(" 年");
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
		numericWheelAdapter2.setLabel(" 月");
		// The day wheel is sized for the starting year and month before any wheel is positioned,
		// so the day row set below has a row to land on.
		initDay(context, wheel_day, year, month);
		
		wheel_year.setViewAdapter(numericWheelAdapter1);
		wheel_year.setCyclic(false);
		wheel_mouth.setViewAdapter(numericWheelAdapter2);
		wheel_mouth.setCyclic(false);
		wheel_day.setCyclic(false);
		
		wheel_year.addScrollingListener(scrollListener);
		wheel_mouth.addScrollingListener(scrollListener);
		
		wheel_year.setVisibleItems(7);// 设置显示行数
		wheel_mouth.setVisibleItems(7);
		wheel_day.setVisibleItems(7);
		
		// Positions are set last, after every adapter is installed, so each index maps onto its
		// wheel's final range.
		wheel_year.setCurrentItem(year-1920);
		wheel_mouth.setCurrentItem(month-1);
		wheel_day.setCurrentItem(day-1);
	}
	
	
	/**
	 * Date and time picker with five wheels, always starting at the current moment. It uses the
	 * same row offsets as showDateDialog, and hour and minute rows equal their values. msg1 and
	 * msg2 must be non-null because equals is called on them.
	 */
	public static void showDateTimeDialog(Context context, int colorId, String msg1, String msg2, 
			final OnClickCallBackListener onClickCallBackListener,final int type) {
		View view = View.inflate(context, R.layout.layout_dialog_date_time,	null);
		int hasRecordYear=TimeUtil.getInstance().getCurrentYear();
		int hasRecordMonth=TimeUtil.getInstance().getCurrentMonth();
		int hasRecordDay=TimeUtil.getInstance().getCurrentDay();
		int hasRecordHour=TimeUtil.getInstance().getCurrentHour();
		int hasRecordMin=TimeUtil.getInstance().getCurrentMinute();
		int nowYear=TimeUtil.getInstance().getCurrentYear();
		
		PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable());
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
		wheel_year.setVisibility(View.VISIBLE);
		final WheelView wheel_mouth = (WheelView) view.findViewById(R.id.wheel_mouth);
		wheel_mouth.setVisibility(View.VISIBLE);
		final WheelView wheel_day = (WheelView) view.findViewById(R.id.wheel_day);
		wheel_day.setVisibility(View.VISIBLE);
		final WheelView wheel_hour = (WheelView) view.findViewById(R.id.wheel_hour);
		wheel_hour.setVisibility(View.VISIBLE);
		final WheelView wheel_min = (WheelView) view.findViewById(R.id.wheel_min);
		wheel_min.setVisibility(View.VISIBLE);
		
		
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int year_num = wheel_year.getCurrentItem() + 1920;
				int month_num = wheel_mouth.getCurrentItem() + 1;
				initDay(context, wheel_day, year_num, month_num);
			}
		};

		if (!msg1.equals("")) {
			Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
			dialog_btn_cancel.setVisibility(View.VISIBLE);
			dialog_btn_cancel.setText(msg1);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		if (!msg2.equals("")) {
			Button dialog_btn_ensure = (Button) view.findViewById(R.id.dialog_btn_ensure);
			dialog_btn_ensure.setVisibility(View.VISIBLE);
			dialog_btn_ensure.setText(msg2);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_ensure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int year_num = wheel_year.getCurrentItem() + 1920;
					int month_num = wheel_mouth.getCurrentItem() + 1;
					int day_num = wheel_day.getCurrentItem() + 1;
					int hour = wheel_hour.getCurrentItem();
					int min = wheel_min.getCurrentItem();
					
					Bundle data = new Bundle();
					data.putInt("type",type);
					data.putInt("year",year_num);
					data.putInt("month",month_num);
					data.putInt("day",day_num);
					data.putInt("hour",hour);
					data.putInt("minute",min);
					onClickCallBackListener.onClickCallBack(data);
					popupWindow.dismiss();
				}
			});
		}
		if (colorId != 0) {
			RelativeLayout dialogBar = (RelativeLayout) view.findViewById(R.id.dialogBar);
			dialogBar.setBackgroundColor(context.getResources().getColor(colorId));
		}
		
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 1920, nowYear);
		numericWheelAdapter1.setLabel("年");
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		// The day wheel is first sized for the current month; the shared scroll listener resizes
		// it after year or month scrolls.
		initDay(context, wheel_day, hasRecordYear, hasRecordMonth);
		NumericWheelAdapter numericWheelAdapter3= new NumericWheelAdapter(context, 0, 23, "%02d");
		numericWheelAdapter3.setLabel("时");
		NumericWheelAdapter numericWheelAdapter4= new NumericWheelAdapter(context, 0, 59, "%02d");
		numericWheelAdapter4.setLabel("分");
		
		wheel_year.setViewAdapter(numericWheelAdapter1);
		wheel_year.setCyclic(false);
		wheel_year.addScrollingListener(scrollListener);
		
		wheel_mouth.setViewAdapter(numericWheelAdapter2);
		wheel_mouth.setCyclic(false);
		wheel_mouth.addScrollingListener(scrollListener);
		
		wheel_day.setCyclic(false);
		
		wheel_hour.setViewAdapter(numericWheelAdapter3);
		wheel_hour.setCyclic(false);
		
		wheel_min.setViewAdapter(numericWheelAdapter4);
		wheel_min.setCyclic(false);
		
		wheel_year.setVisibleItems(7);// 设置显示行数
		wheel_mouth.setVisibleItems(7);
		wheel_day.setVisibleItems(7);
		wheel_hour.setVisibleItems(7);// 设置显示行数
		wheel_min.setVisibleItems(7);
		
		// Each row is the current value minus its wheel's start: this year minus 1920, month and
		// day minus 1, hour and minute as is.
		wheel_year.setCurrentItem(hasRecordYear-1920);
		wheel_mouth.setCurrentItem(hasRecordMonth-1);
		wheel_day.setCurrentItem(hasRecordDay-1);
		wheel_hour.setCurrentItem(hasRecordHour);
		wheel_min.setCurrentItem(hasRecordMin);
	}
	
	// month取值1-12，闰年按能被4整除计算
	private static int getDay(int year, int month) {
		boolean isLeap = year % 4 == 0;
		int max_day;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			max_day = 31;
			break;
		case 2:
			max_day = isLeap ? 29 : 28;
			break;
		default:
			max_day = 30;
			break;
		}
		return max_day;
	};

	/**
	 * Swaps in a 1..N adapter labelled "日". Row i then means day i+1, which is what every confirm
	 * handler adds back.
	 */
	private static void initDay(Context context, WheelView wheel_day, int year_num, int month_num) {
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, getDay(year_num, month_num), "%02d");
		numericWheelAdapter2.setLabel("日");
		wheel_day.setViewAdapter(numericWheelAdapter2);
	}

	/**
	 * @param context
	 * @param alpha
	 *            0.0-1.0
	 */
	public static void setAlpha(Activity context, float alpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = alpha;
		context.getWindow().setAttributes(lp);
	}

	/**
	 * One wheel whose range depends on chooseType, and year is the starting value for any type,
	 * with 0 meaning a default. For example TYPE_HEIGHT with 0 gives start 50, max 280 and current
	 * 160, so row 110 is selected. Confirm sends row + startValue under "value" and
	 * chooseType.ordinal() under "type". Any other ChooseType leaves the static fields as the
	 * previous call set them.
	 */
	public static void showYearHWDialog(Context context, int colorId, String msg1, String msg2, 
			final OnClickCallBackListener onClickCallBackListener, int year, String format, ChooseType chooseType) {
		View view = View.inflate(context, R.layout.layout_dialog_date_time,	null);
		switch (chooseType) {
		case TYPE_YEAR:
			int nowYear=TimeUtil.getInstance().getCurrentYear();
			int defaultYear=TimeUtil.getInstance().getCurrentYear();
			// Only TYPE_YEAR derives its default from the clock; the height and weight defaults
			// are fixed at 160 and 60.
			curValue = year == 0 ? defaultYear : year;
			startValue = 1920;
			maxValue = nowYear;
			break;
		case TYPE_HEIGHT:
			curValue=year == 0 ? 160 : year;
			startValue = 50;
			maxValue = 280;
			break;
		case TYPE_WEIGHT:
			curValue=year == 0 ? 60 : year;
			startValue = 30;
			maxValue = 300;
			break;
		default:
			break;
		}
			
		PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable());
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
		wheel_year.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(msg1)) {
			Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
			dialog_btn_cancel.setVisibility(View.VISIBLE);
			dialog_btn_cancel.setText(msg1);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		if (!TextUtils.isEmpty(msg2)) {
			Button dialog_btn_ensure = (Button) view.findViewById(R.id.dialog_btn_ensure);
			dialog_btn_ensure.setVisibility(View.VISIBLE);
			dialog_btn_ensure.setText(msg2);
			final PopupWindow popupWindow = popWindow;
			dialog_btn_ensure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// startValue is the static field read at click time, not a value captured when
					// the dialog opened.
					int year_num = wheel_year.getCurrentItem() + startValue;
					Bundle data = new Bundle();
					data.putInt("type",chooseType.ordinal());
					data.putInt("value",year_num);
					onClickCallBackListener.onClickCallBack(data);
					popupWindow.dismiss();
				}
			});
		}
		if (colorId != 0) {
			RelativeLayout dialogBar = (RelativeLayout) view.findViewById(R.id.dialogBar);
			dialogBar.setBackgroundColor(context.getResources().getColor(colorId));
		}
		// format goes to the adapter unchanged, so callers choose how each number is rendered.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, startValue, maxValue, format);
		wheel_year.setViewAdapter(numericWheelAdapter1);
		wheel_year.setCyclic(false);
		wheel_year.setVisibleItems(7);// 设置显示行数
		// The row is the current value minus the start. For example weight 72 with start 30
		// selects row 42, which confirm turns back into 42 + 30 = 72.
		wheel_year.setCurrentItem(curValue-startValue);
	}

	/**
	 * Multi-choice list in a centered Dialog titled "不适选项". The adapter keeps two selection
	 * records keyed by row position, a checked-state map and a SparseArray of chosen items, and
	 * the confirm button reads both back from it as text and as a parcelable list.
	 */
	public static void showDiscomfirtMultiDialog(Context context, List<TroubleitemBean> dataset, List<TroubleitemBean> selectedList, final OnClickCallBackListener onClickCallBackListener,final int type) {
		final Dialog dlg = new Dialog(context, R.style.NoTitleDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_multichoice_dialog, null);
		final TextView tv_title=(TextView)view.findViewById(R.id.multidialog_tv_title);
		final ListView mListView=(ListView)view.findViewById(R.id.multidialog_lv);
		final Button btn_confirm = (Button) view.findViewById(R.id.bottom_btn_confirm);
		final Button btnCancel = (Button) view.findViewById(R.id.bottom_btn_cancel);
        
		tv_title.setText("不适选项");
		final DiscomfirtMultiListAdapter adapter=new DiscomfirtMultiListAdapter(context);
		adapter.setData(dataset,selectedList);
		final List<TroubleitemBean> mDataSet=dataset;
		mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {            
                // Row views must carry a MultiChoiceHolder tag set by the adapter. The raw
                // position indexes both the adapter's records and mDataSet, so the list must have
                // no header rows.
                MultiChoiceHolder holder = (MultiChoiceHolder)view.getTag();
                holder.cb.toggle();
                adapter.getIsSelected().put(position, holder.cb.isChecked());
                if(holder.cb.isChecked()){//存储 自己所选中的item对应的descriptive
                    adapter.getSelectedItemSparseArray().put(position, mDataSet.get(position));
                } else {
                	// Unchecking removes the entry by position, so selecting and clearing the same
                	// row leaves no trace in the SparseArray.
                	adapter.getSelectedItemSparseArray().delete(position);
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() { 
            @Override
            public void onClick(View view) { 
                dlg.dismiss(); 
            } 
        });
		btn_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyUtils.showLog("","  "+adapter.getSelectedText()+" "+adapter.getSelectedItemList().toString());
				
				Bundle data = new Bundle();
				data.putInt("type", type);
				data.putString("data", adapter.getSelectedText());
				// putParcelableArrayList needs an ArrayList of Parcelable items, which
				// getSelectedItemList has to return.
				data.putParcelableArrayList("list", adapter.getSelectedItemList());
				
				onClickCallBackListener.onClickCallBack(data);
				dlg.dismiss();
			}
		});
		
		// The dialog is cancelable, so back or an outside tap closes it without sending any
		// callback.
		showDialog(dlg, view, Gravity.CENTER, true);
	}
	
	/**
	 * Same selection mechanics as showDiscomfirtMultiDialog, shown at the bottom. Confirm sends
	 * the chosen names and ids as joined strings instead of a list. dataset and selectedList must
	 * be non-null, because the log line calls toString on both.
	 */
	public static void showIllnessMultiDialog(Context context, List<IllnessBean> dataset, List<IllnessBean> selectedList, final OnClickCallBackListener onClickCallBackListener,final int type) {
		MyUtils.showLog(" 多选框   数据集合  "+dataset.toString()+" 已选集合  "+selectedList.toString());
		final Dialog dlg = new Dialog(context, R.style.NoTitleDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_multichoice_dialog, null);
		final TextView tv_title=(TextView)view.findViewById(R.id.multidialog_tv_title);
		final ListView mListView=(ListView)view.findViewById(R.id.multidialog_lv);
		final Button btn_confirm = (Button) view.findViewById(R.id.bottom_btn_confirm);
		final Button btnCancel = (Button) view.findViewById(R.id.bottom_btn_cancel);
        
		tv_title.setText("请选择");
		final IllnessMultiListAdapter adapter=new IllnessMultiListAdapter(context);
		adapter.setData(dataset,selectedList);
		final List<IllnessBean> mDataSet=dataset;
		mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {            
                MultiChoiceHolder holder = (MultiChoiceHolder)view.getTag();
                holder.cb.toggle();
                adapter.getIsSelected().put(position, holder.cb.isChecked());
                if(holder.cb.isChecked()){//存储 自己所选中的item对应的descriptive
                    adapter.getSelectedItemSparseArray().put(position, mDataSet.get(position));
                } else {
                	adapter.getSelectedItemSparseArray().delete(position);
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() { 
            @Override
            public void onClick(View view) { 
                dlg.dismiss(); 
            } 
        });
		btn_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle data = new Bundle();
				List<IllnessBean> list=adapter.getSelectedItemList();
				// Names and ids are joined with "、". For example items A (id 3) and B (id 7) give
				// "A、B" and "3、7".
				StringBuffer nameBuffer=new StringBuffer();
				StringBuffer idBuffer=new StringBuffer();
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){
						IllnessBean bean=list.get(i);
						nameBuffer.append(bean.getName());
						nameBuffer.append("、");
						idBuffer.append(bean.getId());
						idBuffer.append("、");
					}
					String strName=nameBuffer.toString();
					String strId=idBuffer.toString();
					
					// The loop ends every entry with "、", so for a non-empty list one trailing
					// separator is always there to trim.
					if(strName.endsWith("、")){
						strName=strName.substring(0,strName.length()-1);
					}
					if(strId.endsWith("、")){
						strId=strId.substring(0,strId.length()-1);
					}
					data.putString("name", strName);
					data.putString("id", strId);
				}else{
					// With nothing selected, "name" is an empty string and "id" is the literal
					// "43".
					data.putString("name", nameBuffer.toString());
					data.putString("id", idBuffer.append("43").toString());
				}
				data.putInt("type", type);
				onClickCallBackListener.onClickCallBack(data);
				dlg.dismiss();
			}
		});
		
		// Same cancel behaviour as the discomfort dialog, but anchored to the bottom edge.
		showDialog(dlg, view, Gravity.BOTTOM, true);
	}
	
	/**
	 * Bottom popup half the screen tall listing the patient's glucometers, with no confirm button:
	 * tapping a row reports it at once. A red link below the list always leads on to the
	 * dictionary wheel picker.
	 */
	public static void showGlucometerChoiceDialog(final Activity context, final List<PatientGlucometerBean> dataset, final OnClickCallBackListener onClickCallBackListener,final int type) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,MyUtils.getScreenHeight(context)/2);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		Button btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText(context.getResources().getString(R.string.basic_cancel));
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		Button btn_confirm = (Button) view.findViewById(R.id.dialog_btn_ensure);
		btn_confirm.setVisibility(View.GONE);
		
		final ListView mListView=(ListView)view.findViewById(R.id.single_lv);
		TextView tv_norecord=(TextView)view.findViewById(R.id.tv_norecord);
		FrameLayout frameLayout=(FrameLayout)view.findViewById(R.id.bottom);
		// A null or empty dataset only hides the list. The link below stays visible, so the user
		// can still add a glucometer.
		if (dataset == null || dataset.size() == 0) {
			mListView.setVisibility(View.GONE);
        }else{
        	GlucometerAdapter adapter =new GlucometerAdapter(context);
        	adapter.setData(dataset);
            mListView.setAdapter(adapter);
        }
		
		frameLayout.setVisibility(View.VISIBLE);
		tv_norecord.setVisibility(View.VISIBLE);
		tv_norecord.setTextColor(context.getResources().getColor(R.color.red));
		tv_norecord.setText("如果没有您使用的血糖仪请点这里");
		tv_norecord.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		tv_norecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				// Calls the wheel picker with colorId 0, fixed "取消"/"确定" labels and type 3, not
				// this method's type.
				creatGlucometerDialog(context, 0, "取消", "确定", onClickCallBackListener, 3);
			}
		});
		
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Row positions are shifted by the header count. Any position at or past the
				// dataset size, such as a footer row, just closes the popup. The list is hidden
				// when dataset is null or empty, so this handler only runs with data.
				int truePosition =  position - mListView.getHeaderViewsCount();
				if( truePosition >= dataset.size()){
					popupWindow.dismiss();
				}else{
					Bundle data = new Bundle();
					data.putInt("type", type);
					// Reports glucmetersId rather than the bean's id, matching the "id" that
					// addGlucometer reports on success.
					data.putInt("id", dataset.get(truePosition).getGlucmetersId());
					data.putString("name", dataset.get(truePosition).getName());
					onClickCallBackListener.onClickCallBack(data);
					
					popupWindow.dismiss();
				}
			}
		});
	}
	
	/**
	 * Bottom popup list of IllnessBean rows with only a cancel button. Tapping a row reports its
	 * id and name with the caller's type and closes the popup. truePosition is not range-checked
	 * here, so every clickable row must map to a dataset entry.
	 */
	public static void showSingleChoiceDialog(Context context,final List<IllnessBean> dataset, final OnClickCallBackListener onClickCallBackListener,final int type) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		Button btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText(context.getResources().getString(R.string.basic_cancel));
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		Button btn_confirm = (Button) view.findViewById(R.id.dialog_btn_ensure);
		btn_confirm.setVisibility(View.GONE);
		
		final ListView mListView=(ListView)view.findViewById(R.id.single_lv);
		SingleAdapter adapter =new SingleAdapter(context);
		adapter.setData(dataset);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				int truePosition =  position - mListView.getHeaderViewsCount();
				Bundle data = new Bundle();
				data.putInt("type", type);
				data.putInt("id", dataset.get(truePosition).getId());
				data.putString("name", dataset.get(truePosition).getName());
				onClickCallBackListener.onClickCallBack(data);
				
				popupWindow.dismiss();
			}
		});
	}
	
	/**
	 * Sets gravity and a full-width, wrap-height layout on the window, installs the content, then
	 * shows it. isCancel controls both the back key and outside taps.
	 */
	private static void showDialog(Dialog dlg,View view,int gravity,boolean isCancel) {
		Window window = dlg.getWindow();
		window.setGravity(gravity);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dlg.setContentView(view);
		dlg.setCancelable(isCancel);
		dlg.setCanceledOnTouchOutside(isCancel);
		dlg.show();
	}
	
	/**
	 * Three wheels borrowed from the date-time layout's year, month and day slots: food type, food
	 * name and weight. typeArray[0] must be a key in nameMap with a non-null array, because the
	 * name wheel and the confirm handler start from it.
	 */
	public static void foodSelectDialog(Context context,String[] typeArray, Map<String,FoodNutritionBean[]> nameMap, 
			int colorId, final OnClickCallBackListener onClickCallBackListener) {
		
		final String[] unit=new String[8];
		// Eight weights in 50g steps: i=0 gives "50g" and i=7 gives "400g".
		for(int i=0;i<8;i++)
			unit[i]=String.format("%dg", (i+1)*50);
		
		View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_date_time,null);
		final PopupWindow popWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable());
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		final WheelView wl_type = (WheelView) view.findViewById(R.id.wheel_year);
		wl_type.setVisibility(View.VISIBLE);
		final WheelView wl_name = (WheelView) view.findViewById(R.id.wheel_mouth);
		wl_name.setVisibility(View.VISIBLE);
		final WheelView wl_unit = (WheelView) view.findViewById(R.id.wheel_day);
		wl_unit.setVisibility(View.VISIBLE);

		final Button btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_cancel.setText(context.getResources().getString(R.string.basic_cancel));
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		// A one-element array acts as a mutable holder, since anonymous listeners can only capture
		// effectively final locals. The type wheel's listener replaces element 0, so confirm
		// indexes the same foods the name wheel shows.
		final FoodNutritionBean[][] shownBeans = {nameMap.get(typeArray[0])};
		final Button btn_confirm = (Button) view.findViewById(R.id.dialog_btn_ensure);
		btn_confirm.setVisibility(View.VISIBLE);
		btn_confirm.setText(context.getResources().getString(R.string.basic_confirm));
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				// "type" is the row index into typeArray, not a value looked up from it.
				data.putInt("type", wl_type.getCurrentItem());
				data.putString("unit",unit[wl_unit.getCurrentItem()]);
				// The name index is taken from the foods currently shown in the name wheel.
				FoodNutritionBean[] beans = shownBeans[0];
				data.putParcelable("data", beans[wl_name.getCurrentItem()]);
				onClickCallBackListener.onClickCallBack(data);
				popWindow.dismiss();
			}
		});
		
		// Unlike the other pickers, colorId is used as an ARGB color value, not a resource id. 0
		// is replaced by the default_titlebar color, so the bar is always painted.
		if (colorId == 0) {colorId = context.getResources().getColor(R.color.default_titlebar);}
		RelativeLayout dialogBar = (RelativeLayout) view.findViewById(R.id.dialogBar);
		dialogBar.setBackgroundColor(colorId);
		
		//设置主类型wheel
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(context, typeArray);
		wl_type.setViewAdapter(arrayWheelAdapter);
		wl_type.setCurrentItem(0);
		wl_type.setVisibleItems(7);

		//设置食物名称wheel
		ArrayWheelAdapter<FoodNutritionBean> nameWheelAdapter = new ArrayWheelAdapter<FoodNutritionBean>
			(context, nameMap.get(typeArray[0]));
		wl_name.setViewAdapter(nameWheelAdapter);
		wl_name.setCurrentItem(0);
		wl_name.setVisibleItems(7);
		
		
		//设置食物重量wheel
		ArrayWheelAdapter<String> unitAdapter = new ArrayWheelAdapter<String>(context, unit);
		wl_unit.setViewAdapter(unitAdapter);
		wl_unit.setCurrentItem(0);
		wl_unit.setVisibleItems(7);
		
		wl_type.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int typeCurrentItem = wl_type.getCurrentItem();
				// A type whose list is missing or empty leaves the name wheel and shownBeans on
				// the previous foods, so confirm still indexes a shown list.
				FoodNutritionBean[] beans=nameMap.get(typeArray[typeCurrentItem]);
				if(beans!=null&&beans.length>0){
					shownBeans[0] = beans;
					ArrayWheelAdapter<FoodNutritionBean> arrayWheelAdapter2 = new ArrayWheelAdapter<FoodNutritionBean>(context, beans);
					wl_name.setViewAdapter(arrayWheelAdapter2);
					wl_name.setCurrentItem(0);
					// After a type change the name wheel shows 5 rows instead of the 7 it starts
					// with.
					wl_name.setVisibleItems(5);
				}
			}
		});
		
		wl_name.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Picking another food resets the weight wheel to its first row, "50g".
				wl_unit.setCurrentItem(0);
			}
		});
	}

}
