/*
 * Lets the user build a list of medicine records, each with a dose, and set one time of day for
 * all of them, then either uploads the list or hands it back to the calling screen. The list
 * starts with the record passed in the launching intent and grows from two sources: the picker
 * screen started for result with request code 200, and dose dialogs opened from history tags
 * loaded from the local medical database. Both paths merge by medical id, so choosing the same
 * medicine again only replaces its count, and every change redraws all rows through
 * showChooseResult. Saving first stamps today's date and the picked time onto every record.
 */
package com.fenrobex.user.activity.medicine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddMedicalRecordTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MedicalDBUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.flowlayout.FlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MedicineTimeActivity extends BaseActivity implements OnClickCallBackListener {

	/**
	 * Set once in onCreate from TimeUtil's standard date; checkData copies it into each record.
	 */
	private String date;
	/**
	 * Stays null until the time picker reports back through onClickCallBack, and checkData refuses
	 * to save until then.
	 */
	private String time;
	private TextView tv_time;

	// 布局声明
	private RelativeLayout layout_time; // 点击弹出时间选择框
	private LinearLayout layout_click_choose; // 点击进入药单选择页面
	private LinearLayout layout_choose; // 添加选择的药单
	private FlowLayout linear_name; // 历史记录表
	private LayoutInflater inflater;

	// 按钮
	private Button leftBtn, rightBtn;

	// 历史记录
	private List<MedicalBean> history;

	// 添加记录
	private ArrayList<MedicalRecordBean> choose_list = new ArrayList<MedicalRecordBean>();

	// 药品数量暂存
	float count = 1.0f;
	/**
	 * Step for the minus and plus buttons in the dose dialog; from the reset value 1.0 a press
	 * gives 0.5 or 1.5.
	 */
	private float _perClick = 0.5f;

	Dialog loadingDialog;
	/**
	 * Read from the launching bundle with default 0; only the value 2 makes Save return the list
	 * instead of uploading it.
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_time);

		inflater = LayoutInflater.from(this);
		getIntentInfo();
		findViewById();
		showMedicalHistory();
		showChooseResult();

		// The date is taken only here, so a screen left open past midnight still saves the earlier
		// day.
		date = TimeUtil.getInstance().getStandardDate(
				getResources().getString(R.string.time_format_10));
	}

	/**
	 * Expects a bundle extra "data" holding a parcelable "data"; the record is appended even when
	 * null, and addMedicalItem then draws no row for it.
	 */
	private void getIntentInfo() {
		Bundle bundle = getIntent().getBundleExtra("data");
		MedicalRecordBean mrb = bundle.getParcelable("data");
		type = bundle.getInt("type", 0);
		choose_list.add(mrb);
	}

	protected void findViewById() {
		setTitle("设置时间");
		leftBtn = getLeftButtonText(getResources().getString(
				R.string.basic_back));
		rightBtn = getRightButtonText(getResources().getString(
				R.string.basic_save));
		RelativeLayout view = (RelativeLayout) findViewById(R.id.titleBar);
		if (null != view) {
			view.setBackgroundColor(getResources().getColor(R.color.blue));
		}
		linear_name = (FlowLayout) findViewById(R.id.linear_name);
		layout_choose = (LinearLayout) findViewById(R.id.linear_chose);
		layout_click_choose = (LinearLayout) findViewById(R.id.medicine_layout_click_to_choose);
		layout_time = (RelativeLayout) findViewById(R.id.medicine_layout_time);
		tv_time = (TextView) findViewById(R.id.medicine_tv_time);

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		layout_click_choose.setOnClickListener(this);
		layout_time.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results from the picker started with code 200 are handled; a medical id already in
		// the list gets its count replaced rather than a second row.
		if (resultCode == RESULT_OK && requestCode == 200) {
			Bundle bundle = data.getBundleExtra("data");
			MedicalRecordBean record = bundle.getParcelable("data");
			// 非空 添加至choose_list
			if (record != null) {
				int i;
				if ((i = isContains(record)) > -1) {
					choose_list.get(i).setCount(record.getCount());
				} else {
					choose_list.add(record);
				}
				showChooseResult();
			}
		
		}

	}

	// 检测药单是否已存在，存在则返回其位置，否则返回-1
	private int isContains(MedicalRecordBean record) {
		// Linear scan comparing medical ids with equals called on the incoming record's id, so
		// that id must be non-null whenever the list is non-empty.
		if (record != null) {
			for (int i = 0; i < choose_list.size(); i++) {
				if (record.getMedicalId().equals(
						choose_list.get(i).getMedicalId()))
					return i;
			}
			return -1;
		} else {
			return -1;
		}
	}

	// 展示选择的药单
	private void showChooseResult() {
		// Redrawing every row lets each row's delete handler capture its current index.
		layout_choose.removeAllViews();
		for (int i = 0; i < choose_list.size(); i++) {
			addMedicalItem(choose_list.get(i), i);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right:
			if (checkData()) {
				MyUtils.showLog("", "type = " + type);
				// For type 2 the records, already stamped by checkData, go back to the caller as a
				// parcelable list under "data" and nothing is uploaded.
				if (type == 2) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("data", choose_list);
					intent.putExtra("data", bundle);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					uploadData();
				}
			}
			break;
		case R.id.medicine_layout_time:
			// This activity is passed as the listener, so the chosen hour and minute arrive in
			// onClickCallBack.
			DialogUtil.creatTimeDialog(this, 0,
					getResources().getString(R.string.basic_cancel),
					getResources().getString(R.string.basic_confirm), this);
			break;
		case R.id.medicine_layout_click_to_choose:

			// 启动药单选择界面
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.setClass(this, MedicalListActivity.class);
			startActivityForResult(intent, 200);
			break;
		}
	}

	// 检测提交数据，并补全日期与时间
	private boolean checkData() {
		boolean flag = false;
		if (choose_list == null || choose_list.size() == 0) {
			ToastUtil.showToast("请选择服用的药品");
		} else if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
			ToastUtil.showToast("请选择服用药品的时间");
		} else {
			// Every record gets the same date and time, overwriting any value it brought from the
			// picker or the launching intent.
			for (int i = 0; i < choose_list.size(); i++) {
				choose_list.get(i).setDate(date);
				choose_list.get(i).setTime(time);
			}
			flag = true;
		}
		return flag;
	}

	private void uploadData() {
		// The loading dialog is dismissed in both callback branches; only success sets the shared
		// update flag and closes the screen.
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
				.getString(R.string.basic_loading));
		loadingDialog.show();
		AddMedicalRecordTask task = new AddMedicalRecordTask(choose_list);
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {
			@Override
			public void taskFinish(RetError data) {
				if (data == RetError.NONE) {
					loadingDialog.dismiss();
					DataModule.getInstance().setUpdateMedical(true);
					finishThisActivity();
				} else {
					loadingDialog.dismiss();
					ToastUtil.showToast(data.getErrorMessage());
				}
			}
		});
		task.executeParallel(new String[] { "" });
	}

	// 展示药品条目
	private void addMedicalItem(final MedicalRecordBean mrb, final int position) {
		// Null entries draw nothing; the container is made visible once a real row is added.
		if (mrb != null) {
			View view = generateDataView(mrb.getName(), mrb.getUnit(),
					mrb.getCount(), mrb.getId(), position);
			layout_choose.addView(view);
			if (layout_choose.getVisibility() != View.VISIBLE)
				layout_choose.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("InflateParams")
	private View generateDataView(String name, String unit, String num, int id,
			final int position) {
		final RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.layout_medicine_add, null);
		TextView tv_name = (TextView) layout
				.findViewById(R.id.medicine_item_tv_name);
		TextView tv_num = (TextView) layout
				.findViewById(R.id.medicine_item_tv_num);
		ImageView tv_del = (ImageView) layout
				.findViewById(R.id.medicine_delete);
		tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_choose.removeView(layout);
				// Removes by the index captured when this row was drawn; deleting row 0 of three
				// shifts the old row 2 to index 1, which the redraw below then captures.
				choose_list.remove(position);
				// 重建条目，使其余条目的位置与列表保持一致
				showChooseResult();
			}
		});

		tv_name.setText(name + " " + unit);
		tv_num.setText(num);
		return layout;
	}

	// 展示医疗历史药品选择界面
	private void showMedicalHistory() {
		// Each history entry becomes a tag that remembers its index in history; with no entries
		// the flow layout is hidden.
		history = MedicalDBUtil.getIntance().selectMedicalHistory();

		if (history != null && history.size() > 0) {
			for (int i = 0; i < history.size(); i++) {
				MedicalBean mb = history.get(i);
				View view = generateHistoryItem(mb.getName(), mb.getUnit(), i);
				linear_name.addView(view);
			}
		} else {
			linear_name.setVisibility(View.GONE);
		}
	}

	private View generateHistoryItem(String name, String unit, final int i) {
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins and padding here are raw pixel values, not dp.
		params.setMargins(8, 8, 8, 8);
		view.setPadding(0, 5, 0, 5);
		view.setBackgroundColor(Color.WHITE);
		view.setLayoutParams(params);
		view.setText(name + " " + unit);
		view.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag looks up history by index at click time; history is loaded only once, so
				// the index stays valid.
				MedicalBean item = history.get(i);
				showInputDialog(item);
			}
		});
		return view;
	}

	@SuppressLint("InflateParams")
	private void showInputDialog(final MedicalBean mb) {
		final Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.layout_medical_dose, null);
		TextView tv_title = (TextView) layout
				.findViewById(R.id.medical_dose_dialog_tv_title);
		TextView tv_name = (TextView) layout
				.findViewById(R.id.medical_dose_tv_name);
		ImageButton bt_left = (ImageButton) layout
				.findViewById(R.id.medical_dose_left);
		ImageButton bt_right = (ImageButton) layout
				.findViewById(R.id.medical_dose_right);
		final EditText et_input = (EditText) layout
				.findViewById(R.id.medical_dose_et_input);
		final Button bt_confirm = (Button) layout
				.findViewById(R.id.bottom_btn_confirm);
		Button bt_cancel = (Button) layout
				.findViewById(R.id.bottom_btn_cancel);
		// count is the activity field shared with the stepper buttons; resetting it makes every
		// dialog start at 1.0.
		count = 1.0f;
		et_input.setText(count + "");

		tv_title.setText("请输入剂量");
		tv_name.setText(new StringBuffer().append(mb.getName()).append(" ")
				.append(mb.getUnit() == null ? "" : mb.getUnit()).toString());

		et_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Here count is the field, not the watcher parameter, and text that fails to parse
				// falls back to it. Typing 0.2 shows a toast and becomes "0.5"; writing "0.5" or
				// "100" re-enters this watcher, which stops there because both lie in range.
				if (s != null && !s.equals("")) {
					float perValue = count;
					try {
						perValue = Float.parseFloat(s.toString());
					} catch (NumberFormatException e) {
						perValue = count;
					}
					if (perValue < 0.5f) {
						ToastUtil.showToast("服用剂量至少半片");
						et_input.setText("0.5");
					} else if (perValue > 100f) {
						et_input.setText("100");
					}
				}
			}
		});

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.medical_dose_left:
					// Typing does not update count, so the steppers move from the last stepped or
					// reset value: after typing 3, minus sets 0.5 because count is still 1.0.
					if (count == 0.5f) {
						ToastUtil.showToast("服用剂量至少为半片");
					} else {
						count = count - _perClick;
						et_input.setText(String.valueOf(count));
					}
					break;
				case R.id.medical_dose_right:
					if (count != 100f) {
						count = count + _perClick;
						et_input.setText(String.valueOf(count));
					}
					break;
				case R.id.bottom_btn_cancel:
					dialog.dismiss();
					break;
				case R.id.bottom_btn_confirm:
					String str = et_input.getText().toString().trim();
					if (TextUtils.isEmpty(str)) {
						ToastUtil.showToast("请输入目标数值");
						return;
					}

					if (!StringUtils.pureNum(str)) {
						ToastUtil.showToast("数据异常，请重新输入");
						return;
					}
					MedicalRecordBean mrb = new MedicalRecordBean();
					mrb.copyFromMedicalBean(mb);

					// Drops a trailing ".0" and appends only the unit's last character: "2.0" with
					// unit "mg" becomes "2g", and "1.5" keeps its decimal before that character.
					String num = str.endsWith(".0") ? str.substring(0,
							str.length() - 2) : str;
					String unit = mb.getUnit() == null ? "" : mb.getUnit();
					mrb.setCount(num
							+ (unit.length() > 0 ? unit.substring(unit
									.length() - 1) : ""));
					// 检测药单是否已经存在,存在就只修改次数，不存在就添加至链表
					int i;
					// Same merge rule as results from the picker: a known medical id only has its
					// count replaced.
					if ((i = isContains(mrb)) > -1) {
						choose_list.get(i).setCount(mrb.getCount());
					} else {
						choose_list.add(mrb);
					}
					showChooseResult();
					dialog.dismiss();
					break;
				}
			}
		};

		bt_left.setOnClickListener(listener);
		bt_right.setOnClickListener(listener);
		bt_cancel.setOnClickListener(listener);
		bt_confirm.setOnClickListener(listener);

		// The dialog fills the window and closes on back press or a touch outside, leaving the
		// list unchanged.
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart in onResume so the two calls are
		// paired.
		MobclickAgent.onPageEnd("MedicineTimeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MedicineTimeActivity");
		MobclickAgent.onResume(this);
		// Runs ZhugeSDK initialisation with the application context on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onClickCallBack(Bundle data) {
		// Reads the "hour" and "minute" ints from the time dialog, formats each with the "00"
		// pattern and joins them with a colon; this is the only place time is set.
		StringBuffer tempTime = new StringBuffer();
		tempTime.append(StringUtils.formatnum(data.getInt("hour"), "00"));
		tempTime.append(":");
		tempTime.append(StringUtils.formatnum(data.getInt("minute"), "00"));
		time = tempTime.toString();
		tv_time.setText(tempTime);
	}
}
