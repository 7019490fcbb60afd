/*
 * Edits and saves the reminder settings for two sport types: a target amount, a reminder time, a
 * weekday repeat pattern and a remark. Each type's bean (type 1 and type 2) is loaded from
 * SportRemindDBUtil on startup, and the RadioGroup chooses which one is shown and edited. The
 * input, time and week dialogs all report back through onClickCallBack, and clickType records
 * which dialog is open. Saving runs checkInfo first, which builds a fresh bean from the on-screen
 * values, and then hands it to SportRemindDBUtil.managerSportRemind.
 */
package com.fenrobex.user.module.sport.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.sport.api.bean.SportRemindBean;
import com.fenrobex.user.module.sport.util.SportRemindDBUtil;
import com.fenrobex.user.module.sport.util.SportUtil;

public class SportSettingActivity extends BaseActivity implements
		OnClickCallBackListener {
	/**
	 * Values for clickType, which tell onClickCallBack how to read the returned Bundle.
	 */
	private static final int TYPE_ANIM = 1;
	private static final int TYPE_TIME = 2;
	private static final int TYPE_ROUTING = 3;
	/**
	 * Set just before a dialog opens, because all three dialogs share the single onClickCallBack
	 * entry point.
	 */
	private int clickType;
	private String unit;
	private RadioGroup mrg_sport;
	private TextView mtv_anim;
	private TextView mtv_set_anim;
	private FrameLayout mlayout_anim;
	private TextView mtv_time;
	private TextView mtv_set_time;
	private FrameLayout mlayout_time;
	private TextView mtv_routing;
	private TextView mtv_set_routing;
	private FrameLayout mlayout_routing;
	private EditText met_remark;

	/**
	 * Working copies for the bean on screen; checkInfo validates and saves these rather than
	 * reading the TextViews.
	 */
	private String time;
	private String routing;
	/**
	 * Weekday names from R.array.week, indexed by position in the routing string.
	 */
	private String[] week;
	// 运动类型 步行为1，其他为2 默认值为1
	private int sportType = 1;
	/**
	 * Both beans stay in memory, so edits to one type survive switching to the other until save.
	 */
	private SportRemindBean walkBean, runBean;
	/**
	 * Built by checkInfo and consumed by saveSportRemind, so checkInfo must return true first.
	 */
	private SportRemindBean sportRemindBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_setting);
		initTitle();
		initView();
		initData();
		setListener();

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
		setTitleBackground(getResources().getColor(R.color.green_light));
		setTitleLeft();
		setTitle(getResources().getString(R.string.sport_setting));
		setTitleRight(getString(R.string.basic_save));
	}

	@Override
	public void initView() {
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

	}

	@Override
	public void initData() {
		// Appended after the number typed in the target dialog to form the content text.
		unit = this.getString(R.string.sport_unit_step);
		week = this.getResources().getStringArray(R.array.week);
		walkBean = SportRemindDBUtil.getInstance().selectSportRemindByType(1);
		runBean = SportRemindDBUtil.getInstance().selectSportRemindByType(2);
		MyUtil.showLog(" SportSettingActivity  _walkBean "
				+ walkBean.toString() + " \n _runBean " + runBean.toString());
		// sportType starts at 1, so the type-1 bean is shown first, matching the default.
		showDataUI(walkBean);

	}

	@Override
	public void setListener() {
		mrg_sport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// sportType is set before showDataUI, so the remark TextWatcher, fired by setText,
				// writes into the newly selected bean.
				sportType = checkedId == R.id.menu_walk ? 1 : 2;
				// Each bean is reloaded from the database only if it is still null.
				if (walkBean == null) {
					walkBean = SportRemindDBUtil.getInstance()
							.selectSportRemindByType(1);
					MyUtil.showLog("onCheckChanged _walkBean "
							+ walkBean.toString());

				}
				if (runBean == null) {
					runBean = SportRemindDBUtil.getInstance()
							.selectSportRemindByType(2);
					MyUtil.showLog("onCheckChanged _runBean "
							+ runBean.toString());
				}
				if (sportType == 1) {
					showDataUI(walkBean);
				} else {
					showDataUI(runBean);
				}

			}
		});
		// All three rows go to this activity's onClick, which decides which dialog to open.
		mlayout_anim.setOnClickListener(this);
		mlayout_time.setOnClickListener(this);
		mlayout_routing.setOnClickListener(this);
		met_remark.addTextChangedListener(new TextWatcher() {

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
				// The trimmed remark is copied into the current type's bean on every edit,
				// including edits made by showDataUI's setText.
				String remarkString = TextUtils.isEmpty(s.toString().trim()) ? ""
						: s.toString().trim();
				if (sportType == 1) {
					walkBean.setRemark(remarkString);
				} else {
					runBean.setRemark(remarkString);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The base class's onClick runs first for every click; the cases below add this screen's
		// own handling.
		switch (v.getId()) {
			case R.id.sport_layout_anim:
				clickType = TYPE_ANIM;
				showInputDialog(getString(R.string.basic_notice), unit,
						getString(R.string.basic_target_value), this);
				break;
			// The save button is checked by its id btn_right; nothing is saved unless checkInfo
			// passes.
			case R.id.btn_right:
				if (checkInfo()) {
					saveSportRemind();
				}
				break;

			case R.id.sport_layout_time:
				clickType = TYPE_TIME;
				// The time dialog returns "hour" and "minute" ints through onClickCallBack.
				DialogUtil.creatTimeDialog(this, R.color.green_light,
						getString(R.string.basic_cancel),
						getString(R.string.basic_confirm), this);
				break;
			case R.id.sport_layout_routing:
				clickType = TYPE_ROUTING;
				MyUtil.showLog(" click  routing " + routing);
				// The current routing string is passed so the week dialog can start from the saved
				// selection; it returns the new one under "data".
				DialogUtil.creatWeekDialog(this, R.color.green_light,
						getString(R.string.basic_cancel),
						getString(R.string.basic_confirm), this, routing);
				break;

			default:
				break;
		}

	}

	/**
	 * 根据类型展示UI
	 */
	private void showDataUI(SportRemindBean type) {
		// For each field, an empty value shows the "set" prompt view and hides the value view, and
		// a non-empty value does the reverse.
		String anim = type.getContent();
		mtv_anim.setText(anim);
		mtv_set_anim.setVisibility(TextUtils.isEmpty(anim)?View.VISIBLE:View.GONE);
		mtv_anim.setVisibility(TextUtils.isEmpty(anim)?View.GONE:View.VISIBLE);

		time = type.getTime();
		mtv_time.setText(time);
		mtv_set_time.setVisibility(TextUtils.isEmpty(time)?View.VISIBLE:View.GONE);
		mtv_time.setVisibility(TextUtils.isEmpty(time)?View.GONE:View.VISIBLE);

		routing = type.getRouting();
		// An empty stored routing is replaced by the string resource basic_remind_routing_default
		// before it is formatted.
		routing=TextUtils.isEmpty(routing)?getString(R.string.basic_remind_routing_default):routing;
		formatTextByRouting();
		// setText fires the TextWatcher, which writes the same remark, trimmed, back into the bean
		// of the current sportType.
		met_remark.setText(type.getRemark());

	}

	/**
	 * 将日期组装为字符串
	 */
	private void formatTextByRouting() {
		// Only a 7-character pattern with at least one selected day shows day names; anything
		// else, including "0000000", shows the prompt instead.
		if (!TextUtils.isEmpty(routing) && routing.length() == 7&&!routing.equals("0000000")) {
			mtv_routing.setText(getNameByrouting(routing));
			mtv_set_routing.setVisibility(View.GONE);
			mtv_routing.setVisibility(View.VISIBLE);
		} else {
			mtv_set_routing.setVisibility(View.VISIBLE);
			mtv_routing.setText("");
			mtv_routing.setVisibility(View.GONE);
		}
	}

	/**
	 * Character i of routing marks whether week[i] is selected. For example, "1010000" yields
	 * week[0] and week[2], joined by "、".
	 */
	private String getNameByrouting(String routing) {
		StringBuffer stringBuffer=new StringBuffer();
		for (int i = 0; i < routing.length(); i++) {
			if ('1' == routing.charAt(i)) {
				stringBuffer.append(week[i]);
				stringBuffer.append("、");
			}
		}
		String routingname=stringBuffer.toString();
		// Removes the separator added after the last selected day.
		routingname=routingname.endsWith("、")?routingname.substring(0, routingname.length()-1):routingname;
		return routingname;
	}

	/**
	 * 判断数据是否填写完整
	 */
	private boolean checkInfo() {
		// Visibility is used as the "filled in" test, because showDataUI and onClickCallBack only
		// show a value view once it has data.
		if (mtv_anim.getVisibility() != View.VISIBLE) {
			ToastUtil.showToast(getString(R.string.sport_settings_anim_notnull));
			return false;
		}
		if (mtv_time.getVisibility() != View.VISIBLE
				|| TextUtils.isEmpty(time)) {
			ToastUtil.showToast(getString(R.string.sport_settings_time_notnull));
			return false;
		}
		if (mtv_routing.getVisibility() != View.VISIBLE

				|| TextUtils.isEmpty(routing)||"0000000".equals(routing)) {
			ToastUtil
					.showToast(getString(R.string.sport_settings_routing_notnull));
			return false;
		}
		// A new bean gets the stored bean's id, so managerSportRemind receives the existing
		// record's id for this type.
		sportRemindBean = new SportRemindBean();
		if (sportType == 1) {
			sportRemindBean.setId(walkBean.getId());
		} else {
			sportRemindBean.setId(runBean.getId());
		}
		sportRemindBean.setType(sportType);
		sportRemindBean.setContent(mtv_anim.getText().toString().trim());
		sportRemindBean.setTime(time);
		sportRemindBean.setRouting(routing);
		// Parent id is always 0 for beans built here.
		sportRemindBean.setParentid(0);
		sportRemindBean.setRemark(met_remark.getText().toString().trim());
		return true;
	}

	/**
	 * 保存运动提醒
	 */
	private void saveSportRemind() {
		// On success, SportUtil.setStepGoalUpdated(true) flags the change before the screen
		// closes; on failure the user stays on the screen.
		if (SportRemindDBUtil.getInstance().managerSportRemind(sportRemindBean)) {
			ToastUtil.showToast(getString(R.string.basic_save_success));
			SportUtil.setStepGoalUpdated(true);
			finish();
		} else {
			ToastUtil.showToast("保存运动提醒失败");
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		StringBuffer stringBuffer = null;
		// Picks the parse path for the Bundle from whichever dialog was opened last.
		switch (clickType) {
			case TYPE_ANIM:
				stringBuffer = new StringBuffer();
				// Builds the content as the number followed by the unit. For example, 8000 with
				// unit U gives "8000U". It is stored in the current type's bean and shown.
				stringBuffer.append(bundle.getInt("num"));
				stringBuffer.append(unit);
				if (sportType == 1) {
					walkBean.setContent(stringBuffer.toString());
				} else {
					runBean.setContent(stringBuffer.toString());
				}
				mtv_anim.setText(stringBuffer.toString());
				stringBuffer.setLength(0);
				// The prompt becomes INVISIBLE here instead of GONE, and checkInfo looks only at
				// mtv_anim's visibility.
				mtv_set_anim.setVisibility(View.INVISIBLE);
				mtv_anim.setVisibility(View.VISIBLE);

				break;
			case TYPE_TIME:
				stringBuffer = new StringBuffer();
				// Hour and minute are each passed through StringUtil.formatnum with pattern "00"
				// and joined with ":". The result goes to both the time field and the current
				// type's bean.
				stringBuffer.append(StringUtil.formatnum(bundle.getInt("hour"),
						"00"));
				stringBuffer.append(":");
				stringBuffer.append(StringUtil.formatnum(
						bundle.getInt("minute"), "00"));
				time = stringBuffer.toString();
				mtv_time.setText(time);
				mtv_set_time.setVisibility(View.GONE);
				mtv_time.setVisibility(View.VISIBLE);
				if (sportType == 1) {
					walkBean.setTime(time);
				} else {
					runBean.setTime(time);
				}
				break;
			case TYPE_ROUTING:
				// The pattern is stored as-is. formatTextByRouting then decides whether it counts
				// as a valid selection.
				routing = bundle.getString("data");
				if (sportType == 1) {
					walkBean.setRouting(routing);
				} else {
					runBean.setRouting(routing);
				}
				formatTextByRouting();
				break;
			default:
				break;
		}
	}

	/**
	 * 输入运动数量
	 */
	private void showInputDialog(String tips, String unit, String title,
								 final OnClickCallBackListener callBackListener) {
		// The dialog is rebuilt on each call. It has a cancel button that just closes it and a
		// confirm button that checks the input before it calls back.
		final Dialog dialog = new Dialog(SportSettingActivity.this,
				R.style.NoTitleDialog);
		View view = LayoutInflater.from(SportSettingActivity.this).inflate(
				R.layout.layout_sport_remind_anim, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
		TextView tvUnit = (TextView) view.findViewById(R.id.dialog_tv_unit);
		final EditText et_input = (EditText) view
				.findViewById(R.id.dialog_et_input);
		Button button = (Button) view.findViewById(R.id.bottom_btn_confirm);
		button.setBackgroundResource(R.drawable.btn_confirm_bg_green);
		final Button button1 = (Button) view.findViewById(R.id.bottom_btn_cancel);
		tvTitle.setText(title);
		tvUnit.setText(unit);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nums = et_input.getText().toString().trim();
				// The checks run in order: empty input, input that StringUtil.pureNum rejects,
				// then exactly "0". Each failure shows a toast and keeps the dialog open.
				if (TextUtils.isEmpty(nums)) {
					ToastUtil.showToast(getString(R.string.basic_target_value));
				} else if (!StringUtil.pureNum(nums)) {
					ToastUtil
							.showToast(getString(R.string.basic_data_error_inpputagain));
				} else if ("0".equals(nums)) {
					ToastUtil
							.showToast(getString(R.string.sport_settings_data_error));
				} else {
					// Only input that passes every check reaches here, and it is sent as int "num"
					// before the dialog is dismissed.
					Bundle bundle = new Bundle();
					bundle.putInt("num", Integer.valueOf(nums));
					callBackListener.onClickCallBack(bundle);
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}

			}
		});
		// The dialog can be dismissed with the back key or a tap outside, which discards the input
		// without calling back.
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.show();
	}
}
