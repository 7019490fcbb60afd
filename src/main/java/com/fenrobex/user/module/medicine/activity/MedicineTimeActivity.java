/*
 * Records which drugs, at which doses, the user takes at a chosen time today. Drugs come from the
 * list screen (request 200) or by EventBus. Event drugs get their dose from the static
 * showInputDialog, which MedicineSettingActivity also uses, and every chosen drug goes through
 * choose, which merges it into choose_list and redraws the list. On confirm, checkData stamps
 * today's date and the picked time on each record. If the caller passed "data" 2 or 3, the list
 * goes back as the result. Otherwise it is stored in local history and sent as a request, and on
 * success a local broadcast is sent and the screen closes.
 */
package com.fenrobex.user.module.medicine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.request.AddMedicalRecordRequestBean;
import com.fenrobex.user.module.medicine.util.MedicalDBUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MedicineTimeActivity extends BaseActivity implements
		OnClickCallBackListener {
	private LinearLayout layout_choose;
	private LinearLayout layout_click_choose;
	private RelativeLayout layout_time;
	private TextView tv_time;
	private String time;
	private Button center_btn_confirm;
	private String date;
	/**
	 * Chosen records, at most one per medical id; checkData writes date and time into each of them
	 * before they are returned or uploaded.
	 */
	private ArrayList<MedicalRecordBean> choose_list = new ArrayList<MedicalRecordBean>();
	private List<MedicalBean> history;
	/**
	 * Mode given by the caller under "data": 2 or 3 returns the list, and any other value,
	 * including the 0 default, uploads it.
	 */
	private int type;
	/**
	 * This value and mDrugCategoryId are only passed on to the list screen, as "type" and "id".
	 */
	private int mCurrentDrugDicretion;
	
	private int mDrugCategoryId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_time);
		initTitle();
		initView();
		initData();
		setListener();
		showMedicalHistory();
		showChooseResult();
		// Registered after the views exist, because onMessageEvent opens a dialog and redraws the
		// list.
		registerEvent();
	}

	@Override
	protected void onDestroy() {
		unRegisterEvent();
		super.onDestroy();
	}

	/**
	 * The drug list hands the chosen drug on by EventBus (type 2), not as the result this screen waits
	 * for: its dose is asked as for a drug of the history.
	 */
	@Subscribe
	public void onMessageEvent(Activity2ActivityBean event) {
		Bundle b = event.getBundle();
		if (event.getEventType() != EventType.TypeMedicine || b == null) {
			return;
		}
		MedicalBean drug = new MedicalBean();
		drug.setId(b.getInt("id"));
		drug.setName(b.getString("title"));
		drug.setUnit(b.getString("content"));
		drug.setMedicalDirection(b.getInt("type"));
		// The dialog puts its record under "data", and choose merges it in just as it does for a
		// returned result.
		showInputDialog(this, drug, data -> choose((MedicalRecordBean) data.getSerializable("data")));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.medicine_record_title));
		setTitleLeft();
	}

	@Override
	public void initView() {
		layout_choose = (LinearLayout) findViewById(R.id.linear_chose);
		layout_click_choose = (LinearLayout) findViewById(R.id.medicine_layout_click_to_choose);
		layout_time = (RelativeLayout) findViewById(R.id.medicine_layout_time);
		tv_time = (TextView) findViewById(R.id.medicine_tv_time);
		center_btn_confirm = (Button) findViewById(R.id.center_btn_confirm);
	}

	@Override
	public void initData() {
		Bundle b = getIntent().getBundleExtra("data");
		if (b != null) {
			MedicalRecordBean medicalRecordBean = (MedicalRecordBean) b
					.getSerializable("content");
			type = b.getInt("data", 0);
			mCurrentDrugDicretion = b.getInt("type",0);
			
			mDrugCategoryId = b.getInt("id", 0);
			
			if (medicalRecordBean != null) {
				choose_list.add(medicalRecordBean);
			}
		}
		// Fixed once, when the screen is created, to today's date in the format from the
		// time_format_10 resource.
		date = TimeUtil.getInstance().getStandardDate(
				getString(R.string.time_format_10));

	}

	@Override
	public void setListener() {
		layout_click_choose.setOnClickListener(this);
		layout_time.setOnClickListener(this);
		center_btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.medicine_layout_click_to_choose:
			Bundle b = new Bundle();
			b.putInt("data", 1);
			
			// 选取药物时，进行药物分类
			b.putInt("id", mDrugCategoryId);
			b.putInt("type", mCurrentDrugDicretion);
			
			skipForResult(MedicalListActivity.class, b, 200);
			break;
		case R.id.medicine_layout_time:
			DialogUtil.creatTimeDialog(this, R.color.default_titlebar,
					getResources().getString(R.string.basic_cancel),
					getResources().getString(R.string.basic_confirm), this);
			break;
		case R.id.center_btn_confirm:
			if (checkData()) {
				MyUtil.showLog("", "type = " + type);
				if(type==2||type==3)
				{
					// return the chosen list to the caller instead of uploading
					Intent intent=new Intent();
					Bundle bd=new Bundle();
					// The whole list goes back to the caller under "data", inside a bundle that is
					// also stored under "data".
					bd.putSerializable("data", choose_list);
					intent.putExtra("data", bd);
					setResult(RESULT_OK,intent);
					finish();
				}
				else 
				{
					uploadData();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onSuccessCallBack(T data, String info) {
		super.onSuccessCallBack(data, info);
		LocalBroadcastManager l= LocalBroadcastManager.getInstance(this);
		// The local broadcast lets other screens that listen for "update_medicalrecord" reload;
		// finishing here means the screen stays open if the request fails.
		l.sendBroadcast(new Intent("update_medicalrecord"));
		finish();
	}

	@Override
	public void onFailureCallBack(String failureCode, String failureMessage) {
		super.onFailureCallBack(failureCode, failureMessage);
	}

	private void showChooseResult() {
		layout_choose.removeAllViews();
		for (int index = 0; index < choose_list.size(); index++) {
			addMedicalItem(choose_list.get(index));
		}
	}

	private void addMedicalItem(MedicalRecordBean b) {
		if (b == null) {
			return;
		}
		layout_choose.addView(generateDataView(b));
		if (layout_choose.getVisibility() != View.VISIBLE) {
			layout_choose.setVisibility(View.VISIBLE);
		}
	}

	private View generateHistoryItem(String name, String unit, final int index) {
		TextView tv_label = new TextView(this);
		tv_label.setGravity(Gravity.CENTER);
		tv_label.setSingleLine(true);
		tv_label.setText(new StringBuffer().append(name).append("\n")
				.append(unit).toString());
		tv_label.setTextColor(getResources().getColor(
				R.color.color_text_gray_dark));
		tv_label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInputDialog(MedicineTimeActivity.this, history.get(index),
						data -> choose((MedicalRecordBean) data.getSerializable("data")));
			}
		});
		return tv_label;
	}

	@SuppressLint("InflateParams")
	private View generateDataView(final MedicalRecordBean medicalRecordBean) {
		String name = medicalRecordBean.getName();
		String unit = medicalRecordBean.getUnit();
		String count = medicalRecordBean.getCount();

		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.layout_medicine_add, null);
		TextView tv_label = (TextView) layout
				.findViewById(R.id.medicine_item_tv_name);
		TextView tv_num = (TextView) layout
				.findViewById(R.id.medicine_item_tv_num);
		ImageView img_delete = (ImageView) layout
				.findViewById(R.id.medicine_delete);
		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				layout_choose.removeView(layout);
				choose_list.remove(medicalRecordBean);

			}
		});
		StringBuffer sb = new StringBuffer();
		sb.append(name).append(" ").append(unit);
		tv_label.setText(sb.toString());
		tv_num.setText(count);
		return layout;
	}

	private boolean checkData() {
		if (choose_list == null || choose_list.size() == 0) {
			ToastUtil
					.showToast(getString(R.string.medicine_remind_nomedicals_tips));
			return false;
		}
		// One time applies to all chosen drugs; every record gets the same date and time.
		if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
			ToastUtil.showToast(getString(R.string.medicine_remind_notime_tips));
			return false;
		} else {
			for (int index = 0; index < choose_list.size(); index++) {
				choose_list.get(index).setDate(date);
				choose_list.get(index).setTime(time);
			}
		}
		return true;
	}

	private void uploadData() {
		// The local history is written before the request is sent, so it is stored whatever the
		// request's outcome.
		MedicalDBUtil.getIntance().insertMedicalHistory(choose_list);
		RequestAPIUtil.requestAPI(this, new AddMedicalRecordRequestBean(
				choose_list), CommonResponseBean.class, true,
				Integer.valueOf(20302));
	}

	private int isContains(MedicalRecordBean medicalRecordBean) {
		if (medicalRecordBean == null) {
			return -1;
		}
		for (int index = 0; index < choose_list.size(); index++) {
			if (medicalRecordBean.getMedicalId().equals(
					choose_list.get(index).getMedicalId())) {
				return index;
			}
		}
		return -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				// The list screen returns the record under "content", inside the bundle stored
				// under "data".
				Bundle bundle = data.getBundleExtra("data");
				MedicalRecordBean medicalRecordBean = (MedicalRecordBean) bundle
						.getSerializable("content");
				if (medicalRecordBean != null) {
					choose(medicalRecordBean);
				}
				break;
			default:
				break;
			}
		}

	}

	private void showMedicalHistory() {
	}

	/** Takes in a chosen drug with its dose: a drug already chosen only has its count replaced. */
	private void choose(MedicalRecordBean medicalRecordBean) {
		int index = isContains(medicalRecordBean);
		if (index > -1) {
			choose_list.get(index).setCount(
					medicalRecordBean.getCount());
		} else {
			choose_list.add(medicalRecordBean);
		}
		showChooseResult();
	}

	/** Asks the drug's dose; the confirmed drug, with its count, is handed to chosen under "data". */
	static void showInputDialog(final Activity activity, final MedicalBean medicalBean,
			final OnClickCallBackListener chosen) {
		final Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
		View layout_cons = LayoutInflater.from(activity)
				.inflate(R.layout.layout_medical_dose, null);
		TextView tv_title = (TextView) layout_cons
				.findViewById(R.id.medical_dose_dialog_tv_title);
		TextView tv_name = (TextView) layout_cons
				.findViewById(R.id.medical_dose_tv_name);
		ImageButton imgbtn_left = (ImageButton) layout_cons
				.findViewById(R.id.medical_dose_left);
		ImageButton imgbtn_right = (ImageButton) layout_cons
				.findViewById(R.id.medical_dose_right);
		final EditText et_input = (EditText) layout_cons
				.findViewById(R.id.medical_dose_et_input);
		Button btn_confirm = (Button) layout_cons
				.findViewById(R.id.bottom_btn_confirm);
		Button btn_cancel = (Button) layout_cons
				.findViewById(R.id.bottom_btn_cancel);
		// The shared count is reset for each dialog; float concatenation shows it as "1.0", which
		// confirm later trims to "1".
		count = 1;
		et_input.setText(count + "");
		tv_title.setText(activity.getString(R.string.medicine_medical_count_tips));
		StringBuffer sb = new StringBuffer();
		sb.append(medicalBean.getName()).append(" ");
		sb.append(medicalBean.getUnit() != null ? medicalBean.getUnit() : "");
		tv_name.setText(sb.toString());

		// keep the typed dose within 0.5 .. 100
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Setting clamped text here fires this watcher again, but the new value is in
				// range, so it stops after one pass; unparsable text falls back to the current
				// count and changes nothing.
				if (s != null && !s.equals("")) {
					float temp = count;
					try {
						temp = Float.parseFloat(s.toString());
					} catch (NumberFormatException e) {
						temp = count;
					}
					if (temp < 0.5f) {
						ToastUtil
								.showToast(activity.getString(R.string.medicine_medical_count_min));
						et_input.setText("0.5");
					} else if (temp > 100f) {
						et_input.setText("100");
					}
				}
			}
		});

		View.OnClickListener btnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bottom_btn_confirm:
					String value = et_input.getText().toString().trim();
					if (TextUtils.isEmpty(value)) {
						ToastUtil
								.showToast(activity.getString(R.string.basic_target_value));
						return;
					} else if (!StringUtil.pureNum(value)) {
						ToastUtil
								.showToast(activity.getString(R.string.basic_data_error_inpputagain));
						return;
					}
					MedicalRecordBean medicalRecordBean = new MedicalRecordBean();
					medicalRecordBean.copyFromMedicalBean(medicalBean);
					// Trims a whole number, so "1.0" becomes "1" while "2.5" stays as typed.
					if (value.endsWith(".0")) {
						value = value.substring(0, value.length() - 2);
					}
					String unit = medicalBean.getUnit();
					// With unit "xy", dose "1" becomes "1y"; with an empty unit, the count is the
					// number alone.
					medicalRecordBean.setCount(TextUtils.isEmpty(unit) ? value
							: value + unit.substring(unit.length() - 1));
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", medicalRecordBean);
					// The callback runs before the dialog closes, so the caller's list is updated
					// even if dismissing fails.
					chosen.onClickCallBack(bundle);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case R.id.bottom_btn_cancel: {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
					break;
				case R.id.medical_dose_left:
					// An exact compare is enough here, because the 0.5 steps starting from 1 land
					// exactly on 0.5 and 100 in binary float.
					if (count == 0.5f) {
						ToastUtil
								.showToast(activity.getString(R.string.medicine_medical_count_min));
						return;
					} else {
						// The arrow buttons change the shared count, not the typed text, and then
						// write the count back, where the watcher checks it again.
						count -= _perClick;
						et_input.setText(count + "");
					}
					break;
				case R.id.medical_dose_right:
					if (count == 100f) {
						return;
					} else {
						count += _perClick;
						et_input.setText(count + "");
					}
					break;
				default:
					break;
				}
			}
		};
		imgbtn_left.setOnClickListener(btnClickListener);
		imgbtn_right.setOnClickListener(btnClickListener);
		btn_cancel.setOnClickListener(btnClickListener);
		btn_confirm.setOnClickListener(btnClickListener);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout_cons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	/**
	 * A single static value shared by every dose dialog in both activities; each showInputDialog
	 * call resets it to 1.
	 */
	static float count = 1f;
	private static float _perClick = 0.5f;
	@Override
	public void onClickCallBack(Bundle b) {
		StringBuffer sb = new StringBuffer();
		sb.append(StringUtil.formatnum(b.getInt("hour"), "00"));
		sb.append(":");
		sb.append(StringUtil.formatnum(b.getInt("minute"), "00"));
		time = sb.toString();
		tv_time.setText(sb);
	}

}
