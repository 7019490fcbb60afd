/*
 * Lets the user edit one sport reminder, for walking or for running, and save it. The activity
 * loads the stored walking and running reminders, shows the walking one first, and the radio group
 * swaps between them. Each editable row opens a dialog, and every dialog reports back through
 * onClickCallBack, with clickType telling which row asked. On save, checkData first builds
 * sportRemindBean from the displayed values, and only then does saveSportRemind run a
 * SaveRemindTask that closes the screen on success.
 */
package com.fenrobex.user.activity.sport;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.SaveRemindTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.module.sport.api.bean.SportRemindBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.module.sport.util.SportRemindDBUtil;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class SportSettingActivity extends BaseActivity implements OnClickCallBackListener {

	/**
	 * Values of clickType: each one names the row whose dialog is open, so the shared callback
	 * knows which field the returned Bundle fills.
	 */
	private static final int TYPE_ANIM = 1;
	private static final int TYPE_TIME = 2;
	private static final int TYPE_ROUTING = 3;
	
	private RadioGroup mrg_sport;//体育类型
	private TextView mtv_anim,mtv_set_anim;//运动目标
	private FrameLayout mlayout_anim;
	private TextView mtv_time,mtv_set_time;//运动时间
	private FrameLayout mlayout_time;
	private TextView mtv_routing,mtv_set_routing;//重复周期
	private FrameLayout mlayout_routing;
	private EditText met_remark;//备注
		
	private String time;//开始运动时间
	/**
	 * Seven characters, one per entry of the week array; a '1' marks that day as selected. The
	 * default selects every day.
	 */
	private String routing = "1111111";//重复周期
	private SportRemindBean _walkBean;
	private SportRemindBean sportRemindBean;
	private SportRemindBean _runBean;
	/**
	 * Also picks the unit the target dialog shows and the suffix added to the entered number.
	 */
	private int sportType = 1;//1:步行 2：跑步
		

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right:
			if(checkData()){
				saveSportRemind();
			}	
			break;
		case R.id.sport_layout_anim:
			// clickType must be set before the dialog opens, because all three dialogs call back
			// into this same listener.
			clickType = TYPE_ANIM;
			showInputDialog("提示", sportType == 1 ? "步" : "米","请输入目标数值",this);
			break;
		case R.id.sport_layout_time:
			clickType = TYPE_TIME;
			DialogUtil.creatTimeDialog(this, R.color.green_light, "取消", "确定",this);
			break;
		case R.id.sport_layout_routing:
			clickType = TYPE_ROUTING;
			MyUtils.showLog(" click  routing " + routing);
			DialogUtil.creatWeekDialog(this, R.color.green_light, "取消", "确定", this,routing);
			break;
		}
	}
	
	/**
	 * Holds the last row clicked; it stays set after the dialog closes, so the next callback is
	 * read against it.
	 */
	private int clickType;
	@Override
	public void onClickCallBack(Bundle args) {
		switch(clickType){
		case TYPE_ANIM:
			StringBuffer sb = new StringBuffer();
			// The input dialog only sends a non-empty, numeric, non-"0" value. For example, 5000
			// while walking becomes "5000步".
			sb.append(args.getInt("num"));
			if(sportType == 1)
				sb.append("步");
			else
				sb.append("m");
			mtv_anim.setText(sb);
			// Hiding the placeholder and showing mtv_anim is also what lets checkData accept the
			// goal.
			mtv_set_anim.setVisibility(View.INVISIBLE);
			mtv_anim.setVisibility(View.VISIBLE);
			break;
		case TYPE_TIME:
			time = new StringBuffer()
			.append(StringUtils.formatnum(args.getInt("hour"), "00"))
			.append(":")
			.append(StringUtils.formatnum(args.getInt("minute"), "00"))
			.toString();
			mtv_time.setText(time);
			mtv_set_time.setVisibility(View.GONE);
			mtv_time.setVisibility(View.VISIBLE);
			break;
		case TYPE_ROUTING:
			// The week dialog is given the current routing string and returns the new one under
			// "data".
			routing = args.getString("data");
			formatTextByRouting();
			break;
		}	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_setting);
		// Loaded before showDataUI, because formatTextByRouting reads these day names.
		week = getResources().getStringArray(R.array.week);
		_walkBean = SportRemindDBUtil.getInstance().selectSportRemindByType(1);
		_runBean = SportRemindDBUtil.getInstance().selectSportRemindByType(2);
		MyUtils.showLog(" SportSettingActivity  _walkBean " + _walkBean.toString() + " \n _runBean " + _runBean.toString());
		// Must run before showDataUI, which writes into the views found here.
		findViewById();
		showDataUI(_walkBean);	
	}
	
	protected void findViewById(){
		Button btn_left = getLeftButtonText(getString(R.string.basic_back));
		Button btn_right = getRightButtonText(getString(R.string.basic_save));
		RelativeLayout layout_title_bar = (RelativeLayout) findViewById(R.id.titleBar);
		if (null != layout_title_bar) {
			layout_title_bar.setBackgroundColor(getResources().getColor(
					R.color.green_light));
		}
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		
		mrg_sport = (RadioGroup) findViewById(R.id.sport_menu);
		
		mtv_anim = (TextView) findViewById(R.id.sport_remind_tv_anim);
		mtv_set_anim = (TextView) findViewById(R.id.sport_remind_tv_add_anim);
		mlayout_anim = (FrameLayout) findViewById(R.id.sport_layout_anim);
		
		mtv_time = (TextView) findViewById(R.id.sport_remind_tv_time);
		mtv_set_time = (TextView) findViewById(R.id.sport_remind_tv_set_time);
		mlayout_time = (FrameLayout) findViewById(R.id.sport_layout_time);
		
		mtv_routing = (TextView) findViewById(R.id.sport_remind_tv_routing);
		mtv_set_routing = (TextView) findViewById(R.id.sport_remind_tv_set_routing);
		mlayout_routing = (FrameLayout) findViewById(R.id.sport_layout_routing);
		
		met_remark = (EditText) findViewById(R.id.sport_remind_et_remark);

		mrg_sport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				sportType = (checkedId == R.id.menu_walk) ? 1 : 2;
				// The beans are read again only when missing; otherwise the ones loaded in
				// onCreate are shown.
				if(_walkBean == null){
					_walkBean = SportRemindDBUtil.getInstance().selectSportRemindByType(1);
					MyUtils.showLog("onCheckChanged _walkBean " + _walkBean.toString());
				}
				if(_runBean == null){
					_runBean = SportRemindDBUtil.getInstance().selectSportRemindByType(2);
					MyUtils.showLog("onCheckChanged _runBean " + _runBean.toString());
				}
				// showDataUI overwrites every field, so values edited but not saved for the other
				// sport are dropped.
				if(sportType == 1)
					showDataUI(_walkBean);
				else
					showDataUI(_runBean);
				
			}
		});
		
		mlayout_anim.setOnClickListener(this);
		mlayout_time.setOnClickListener(this);
		mlayout_routing.setOnClickListener(this);
	}

	
	
	/**
	 * Each value drives two views: the text shows when set, and the "add" placeholder shows when
	 * empty. checkData later reads those visibilities back as the record of which values are
	 * filled.
	 */
	private void showDataUI(SportRemindBean sportBeam) {
		String anim = sportBeam.getContent();
		mtv_anim.setText(anim);
		mtv_set_anim.setVisibility(TextUtils.isEmpty(anim) ? View.VISIBLE : View.GONE);
		
		mtv_anim.setVisibility(TextUtils.isEmpty(anim) ? View.GONE : View.VISIBLE);
		time = sportBeam.getTime();
		mtv_time.setText(time);
		mtv_set_time.setVisibility(TextUtils.isEmpty(time) ? View.VISIBLE : View.GONE);
		mtv_time.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
		routing = sportBeam.getRouting();
		// A stored reminder with no routing is shown as repeating every day.
		if(TextUtils.isEmpty(routing)){
			routing = "1111111";
		}
		formatTextByRouting();
		met_remark.setText(sportBeam.getRemark());
	}

	/**
	 * Checks run in order: goal, then time, then routing, and only the first one missing is
	 * reported. On success this builds sportRemindBean, so it must run before saveSportRemind.
	 */
	private boolean checkData(){
		MyUtils.showLog(mtv_anim.getVisibility() + " View.ViFIBLE 0");
		if(mtv_anim.getVisibility() != View.VISIBLE){
			ToastUtil.showToast("请选择运动目标");
			return false;
		}else{
			MyUtils.showLog(mtv_time.getVisibility() + " View.VISIBLE 0 " + time);
			// Time is checked both by visibility and by the field, since showDataUI may show an
			// empty stored time.
			if(mtv_time.getVisibility() != View.VISIBLE || TextUtils.isEmpty(time)){
				ToastUtil.showToast("请选择开始运动的时间");
				return false;
			}
			else{
				MyUtils.showLog(mtv_routing.getVisibility() + " View.VISIBLE 0 " + routing);
				// formatTextByRouting hides mtv_routing for an invalid or all-zero pattern, so
				// that case fails here.
				if(mtv_routing.getVisibility() != View.VISIBLE || TextUtils.isEmpty(routing)){
					ToastUtil.showToast("请选择重复周期");
					return false;
				}else{
					sportRemindBean = new SportRemindBean();
					if(sportType == 1){
						// Carries over the id of the stored bean for the chosen sport, so the save
						// refers to that reminder.
						sportRemindBean.setId(_walkBean.getId());
					}else{
						sportRemindBean.setId(_runBean.getId());
					}
					sportRemindBean.setType(sportType);
					// The saved content is the displayed text with its unit suffix, such as
					// "5000步".
					sportRemindBean.setContent(mtv_anim.getText().toString().trim());
					sportRemindBean.setTime(time);
					sportRemindBean.setRouting(routing);
					sportRemindBean.setParentid(0);
					sportRemindBean.setRemark(met_remark.getText().toString().trim());
					return true;
				}
			}
		}
	}
	
	private void formatTextByRouting() {
		// An empty string, a length other than 7, or no selected day shows the placeholder instead
		// of day names.
		if (TextUtils.isEmpty(routing) || routing.length() != 7 || routing.equals("0000000")) {
			mtv_set_routing.setVisibility(View.VISIBLE);
			mtv_routing.setText("");
			mtv_routing.setVisibility(View.GONE);
		}else {
			mtv_routing.setText(getNameByrouting(routing));
			mtv_set_routing.setVisibility(View.GONE);
			mtv_routing.setVisibility(View.VISIBLE);
		}
	}
	
	private String[] week;
	private String getNameByrouting(String routing){
		StringBuffer sb = new StringBuffer();
		// Index i of the pattern maps to week[i]. For example, "1010000" gives week[0] and week[2]
		// joined by "、".
		for(int i=0;i<routing.length();i++){
			if(TextUtils.equals(String.valueOf('1'), routing.charAt(i)+"")){
				sb.append(week[i]);
				sb.append("、");
			}
		}
		String str = sb.toString();
		// Each selected day adds a trailing separator; the last one is cut off. When no day is
		// selected the result is empty.
		if(str.endsWith("、")){
			return str.substring(0, str.length()-1);
		}
		return str;
	}
	
	private void saveSportRemind() {
		// Uses the bean that checkData built just before this call.
		SaveRemindTask task = new SaveRemindTask(sportRemindBean,2);
		task.setTaskCallBack(new TaskPostCallBack<RetError>(){
			@Override
			public void taskFinish(RetError ret) {
				if(ret == RetError.NONE){
					ToastUtil.showToast("保存成功");
					if(sportType == 1){
						// The step-goal flag is raised only for walking reminders, whose target is
						// counted in steps.
						DataModule.getInstance().setStepGoalUpdated(true);
					}
					finishThisActivity();
				}else{
					ToastUtil.showToast(ret.getErrorMessage());
				} 	
			}
		});
		// Runs asynchronously, and taskFinish reports the result. A failure shows the task's own
		// error message and keeps the screen open.
		task.executeParallel("");
	}
	
	
	private void showInputDialog(String title,String unit,String hint,final OnClickCallBackListener listener){
		final Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_sport_remind_anim, null);
		final TextView dialog_tv_title = (TextView) view.findViewById(R.id.dialog_tv_title);
		final TextView dialog_tv_unit = (TextView) view.findViewById(R.id.dialog_tv_unit);
		final EditText et_input = (EditText) view.findViewById(R.id.dialog_et_input);
		final Button bottom_btn_confirm = (Button) view.findViewById(R.id.bottom_btn_confirm);
		final Button bottom_btn_cancel = (Button) view.findViewById(R.id.bottom_btn_cancel);
		dialog_tv_title.setText(title);
		dialog_tv_unit.setText(unit);
		et_input.setHint(hint);
		bottom_btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bottom_btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = et_input.getText().toString().trim();
				// Input is rejected when empty, when not purely numeric, or when exactly "0". Only
				// then is the callback fired and the dialog closed.
				if(TextUtils.isEmpty(str)){
					ToastUtil.showToast("请输入目标数值");
				}else if(!StringUtils.pureNum(str)){
					ToastUtil.showToast("数据异常，请重新输入");
				}else if("0".equals(str)){
					ToastUtil.showToast("目标数值不能等于0，请重新输入");
				}else{
					Bundle b = new Bundle();
					// The value goes out under "num", the key that onClickCallBack reads for
					// TYPE_ANIM.
					b.putInt("num",Integer.valueOf(str));
					listener.onClickCallBack(b);
					dialog.dismiss();
				}
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// Back and outside taps dismiss the dialog without calling the listener, so the goal stays
		// unchanged.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking: onPageEnd and onPause here pair with onPageStart and onResume in
		// onResume, under the same page name.
		MobclickAgent.onPageEnd("SportSettingActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SportSettingActivity");
		MobclickAgent.onResume(this);
		// The Zhuge SDK is initialised with the application context on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
}
