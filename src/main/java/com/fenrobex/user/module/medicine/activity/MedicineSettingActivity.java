/*
 * Builds and saves one medication reminder: the user adds drugs with their doses, picks a time
 * from a time dialog and a weekly repeat pattern from a week dialog, then saves with the title
 * bar's right button. Drugs arrive by EventBus from the list screen started with request code 300.
 * Each event opens MedicineTimeActivity's dose dialog, and its answer is fed into onActivityResult
 * as if request 300 had returned. choose_list, time and routing hold the user's answers until
 * checkData copies them into medicalRemindBean. saveMedicalRemind then writes that bean to the
 * local database and finishes with RESULT_OK.
 */
package com.fenrobex.user.module.medicine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRemindBean;
import com.fenrobex.user.module.medicine.util.MedicalDBUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MedicineSettingActivity extends BaseActivity implements OnClickCallBackListener {
	private ImageButton img_add;
	private TextView tv_set_routing, tv_routing;
	/**
	 * Seven-character day mask, one '1' for each selected weekday, read by position into week; it
	 * starts from a string resource and is replaced by the week dialog's answer.
	 */
	private String routing;
	private EditText et_remark;
	private LinearLayout layout_choose;
	private TextView tv_time;
	/**
	 * Set only by onClickCallBack as hour:minute text; while it is still null, checkData refuses
	 * to save.
	 */
	private String time;
	private RelativeLayout layout_time;
	private String[] week;
	/**
	 * Created on the first checkData call and reused, so a failed attempt leaves earlier values on
	 * it that the next attempt overwrites.
	 */
	MedicalRemindBean medicalRemindBean;
	/**
	 * Picked drug records in display order; isContains keeps at most one entry per medical id.
	 */
	ArrayList<MedicalRecordBean> choose_list = new ArrayList<MedicalRecordBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_setting);
		initTitle();
		initView();
		initData();
		setListener();
		// Registered last, after the views exist, because onMessageEvent opens a dialog and
		// changes choose_list; unRegisterEvent in onDestroy undoes it.
		registerEvent();
	}

	@Override
	protected void onDestroy() {
		unRegisterEvent();
		super.onDestroy();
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
		setTitle(getString(R.string.medicine_remind_record_title),
				getResources().getColor(R.color.blue));
		setTitleLeft();
		setTitleRight(getString(R.string.basic_save));
	}

	@Override
	public void initView() {
		img_add = (ImageButton) findViewById(R.id.medicine_remind_img_add);
		tv_set_routing = (TextView) findViewById(R.id.medicine_remind_tv_set_routing);
		tv_routing = (TextView) findViewById(R.id.medicine_remind_tv_routing);
		// Routing gets its default here, before initData, so that formatTextByRouting has a mask
		// to render.
		routing = getString(R.string.basic_remind_routing_default);
		et_remark = (EditText) findViewById(R.id.medicine_remind_et_remark);
		layout_time = (RelativeLayout) findViewById(R.id.medicine_layout_time);
		tv_time = (TextView) findViewById(R.id.medicine_tv_time);
		layout_choose = (LinearLayout) findViewById(R.id.linear_chose);
	}

	@Override
	public void initData() {
		week = getResources().getStringArray(R.array.week);
		// week must already be loaded, because formatTextByRouting uses it to look up each
		// selected day by index.
		formatTextByRouting();
	}

	@Override
	public void setListener() {
		img_add.setOnClickListener(this);
		tv_set_routing.setOnClickListener(this);
		tv_routing.setOnClickListener(this);
		layout_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.medicine_remind_img_add:
			Bundle bundle4 = new Bundle();
			bundle4.putInt("data", 2);
			// Request code 300 is the one onActivityResult handles, and onMessageEvent reuses it
			// for drugs passed by event.
			skipForResult(MedicalListActivity.class, bundle4, 300);
			break;
		case R.id.medicine_remind_tv_set_routing:
		case R.id.medicine_remind_tv_routing:
			// The current mask is passed in so the dialog opens with the existing selection; the
			// answer returns through onClickCallBack under "data", without type 0.
			DialogUtil.creatWeekDialog(this, R.color.color_medical_title,
					getResources().getString(R.string.basic_cancel),
					getResources().getString(R.string.basic_confirm), this,
					routing);
			break;
		case R.id.medicine_layout_time:
			// The answer returns through onClickCallBack with "type" 0 plus "hour" and "minute".
			DialogUtil.creatTimeDialog(this, R.color.color_medical_title,
					getResources().getString(R.string.basic_cancel),
					getResources().getString(R.string.basic_confirm), this);
			break;
		// This is the save button added by setTitleRight in initTitle.
		case R.id.btn_right:
			if (checkData()) {
				MyUtil.showLog("", "准备提交数据  " + medicalRemindBean.toString());
				saveMedicalRemind();
			}
			break;

		default:
			break;
		}
	}

	private boolean checkData() {
		if (medicalRemindBean == null) {
			medicalRemindBean = new MedicalRemindBean();
		}
		// The checks run in a fixed order (drugs, then time, then routing), and only the first
		// missing item is reported.
		if (choose_list == null || choose_list.size() == 0) {
			ToastUtil.showToast(getString(R.string.medicine_remind_nomedicals_tips));
			return false;
		}
		medicalRemindBean.setDataList(choose_list);
		// The reminder's date comes from the first chosen record only.
		medicalRemindBean.setDate(choose_list.get(0).getDate());
		if (TextUtils.isEmpty(time)) {
			ToastUtil.showToast(getString(R.string.medicine_remind_notime_tips));
			return false;
		} else {
			medicalRemindBean.setTime(time);
		}

		if (TextUtils.isEmpty(routing)) {
			ToastUtil
					.showToast(getString(R.string.medicine_remind_norouting_tips));
			return false;
		} else {
			medicalRemindBean.setRouting(routing);
		}
		String remark = et_remark.getText().toString().trim();
		medicalRemindBean.setRemark(remark);
		return true;
	}

	private void saveMedicalRemind() {
		// insertMedicalRemind reports success as a boolean; only on success does the caller get
		// RESULT_OK and the screen close.
		boolean result = MedicalDBUtil.getIntance().insertMedicalRemind(
				medicalRemindBean);
		if (result) {
			ToastUtil.showToast(getString(R.string.basic_save_success));
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtil.showToast("保存用药提醒失败");
		}
	}

	@Override
	public void onClickCallBack(Bundle b) {
		// Type 0 marks the time dialog. Any other value, including the -1 default when the key is
		// missing, is read as the week dialog's mask.
		if (b.getInt("type", -1) == 0) {
			StringBuffer sb = new StringBuffer();
			// Hour and minute are each formatted with the "00" pattern and joined with a colon.
			sb.append(StringUtil.formatnum(b.getInt("hour"), "00"));
			sb.append(":");
			sb.append(StringUtil.formatnum(b.getInt("minute"), "00"));
			time = sb.toString();
			tv_time.setText(sb);
			tv_time.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			routing = b.getString("data");
			formatTextByRouting();
		}
	}

	private void formatTextByRouting() {
		// An empty, wrongly sized or all-zero mask shows the "set repeat" prompt instead of a day
		// list.
		if (TextUtils.isEmpty(routing) || routing.length() != 7
				|| routing.equals("0000000")) {
			tv_set_routing.setVisibility(View.VISIBLE);
			tv_routing.setVisibility(View.GONE);
			tv_routing.setText("");
			return;
		}
		StringBuffer sb = new StringBuffer();
		// For example, mask "1010000" appends week[0] and week[2], each followed by the separator.
		for (int i = 0; i < routing.length(); i++) {
			if ('1' == routing.charAt(i)) {
				sb.append(week[i]).append("、");
			}
		}
		String result = sb.toString();
		// Drops the separator left after the last day, so the text above becomes week[0]、week[2].
		if (result.endsWith("、")) {
			result = result.substring(0, result.length() - 1);
		}
		tv_routing.setText(result);
		tv_set_routing.setVisibility(View.GONE);
		tv_routing.setVisibility(View.VISIBLE);
	}

	/**
	 * Linear search by medical id; it returns the matching index, or -1 when the record is null or
	 * not yet chosen.
	 */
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
			case 300:
				// The Intent built in onMessageEvent holds the dialog's bundle under "data", and
				// that bundle holds the record, also under "data".
				Bundle bundle = data.getBundleExtra("data");
				MedicalRecordBean medicalRecordBean = (MedicalRecordBean) bundle
						.getSerializable("data");
				if (medicalRecordBean != null) {
					int index = isContains(medicalRecordBean);
					// A drug picked again only has its count replaced, so the list never lists the
					// same drug twice.
					if (index > -1) {
						choose_list.get(index).setCount(
								medicalRecordBean.getCount());
					} else {
						choose_list.add(medicalRecordBean);
					}
					showChooseResult();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The drug list hands the chosen drug on by EventBus (type 2, as MedicineActivityV2 receives it), not
	 * as a result: its dose is asked as the time screen asks it, and the drug with its dose is taken in
	 * as the list screen's result.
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
		// The dose dialog's bundle is wrapped in an Intent so that a drug from an event takes the
		// same path as a returned result.
		MedicineTimeActivity.showInputDialog(this, drug,
				data -> onActivityResult(300, RESULT_OK, new Intent().putExtra("data", data)));
	}

	private void showChooseResult() {
		// The whole list is rebuilt on every change, so each view matches choose_list in order.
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
				// The view and its record are removed together, so checkData sees only the drugs
				// still on screen.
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
}
