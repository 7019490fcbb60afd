/*
 * Form for entering a creatinine value with a measurement time and remark, saved with request id
 * 130114. The time field starts at the current time and is changed through a date-time dialog,
 * whose choice returns through onClickCallBack and is rejected when afterToday reports it as later
 * than now. Confirm first runs checkInfo, which validates the input and builds renalFunctionBean.
 * Only then does requestAddRenalFunction send that bean, and a successful save opens the history
 * list. The right title button opens the same history list.
 */
package com.fenrobex.user.module.plus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.plus.api.bean.RenalFunctionBean;
import com.fenrobex.user.module.plus.api.request.DoRenalFunctionRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

/**
 * 肾功能
 */
public class RenalFunctionActivity extends BaseActivity implements OnClickCallBackListener{
	private Button center_btn_confirm;
	private EditText edit_jg, edit_pxl, edit_time, edit_remark;
	/**
	 * Rebuilt by checkInfo on each successful check and read by requestAddRenalFunction, so it
	 * holds the last validated input.
	 */
	private RenalFunctionBean renalFunctionBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renal_function);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.renal_function_title));
		setTitleRight(getString(R.string.history_record));
	}

	@Override
	public void initView() {
		edit_jg = (EditText) findViewById(R.id.edit_jg);
		edit_pxl = (EditText) findViewById(R.id.edit_pxl);
		edit_time = (EditText) findViewById(R.id.edit_time);
		edit_remark = (EditText) findViewById(R.id.edit_remark);
		center_btn_confirm = (Button) findViewById(R.id.center_btn_confirm);
		// Prefills the current time as "yyyy-MM-dd HH:mm"; checkInfo later appends the seconds.
		edit_time.setText(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm"));
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		center_btn_confirm.setOnClickListener(this);
		edit_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.center_btn_confirm:
				if (checkInfo()){
					requestAddRenalFunction();
				}
				break;
			case R.id.edit_time:
				// onClickCallBack acts only when the returned bundle's type is 1, the same value
				// passed last here.
				DialogUtil.showDateTimeDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 1);
				break;
			case R.id.btn_right:
				skip(RenalFunctionListActivity.class, false);
				break;
		}
	}
	@Override
	public void onClickCallBack(Bundle data) {
		if (1 == data.getInt("type")) {
			int year = data.getInt("year");
			int month = data.getInt("month");
			int day = data.getInt("day");
			int hour = data.getInt("hour");
			int minute = data.getInt("minute");
			// Builds the date with two-digit month and day, so month 3 and day 7 become 03 and 07;
			// the hour and minute are appended only after each check passes.
			StringBuffer sb = new StringBuffer();
			sb.append(year);
			sb.append("-");
			sb.append(StringUtil.formatnum(month, "00"));
			sb.append("-");
			sb.append(StringUtil.formatnum(day, "00"));
			// The day alone is checked first with the default pattern, so a later day is refused
			// before the hour is considered.
			if (TimeUtil.getInstance().afterToday(sb.toString(), null)) {
				// 超过当前时间
				ToastUtil.showToast(getString(R.string.check_time_future_error));
				sb.setLength(0);
				return;
			}
			sb.append(" ");//增加空格
			sb.append(StringUtil.formatnum(hour, "00"));
			// Adds the hour and checks again with pattern "yyyy-MM-dd HH", so a later hour on the
			// current day is also refused.
			if (TimeUtil.getInstance().afterToday(sb.toString(), "yyyy-MM-dd HH")) {
				// 超过当前时间
				ToastUtil.showToast(getString(R.string.check_time_future_error));
				sb.setLength(0);
				return;
			}
			sb.append(":");
			sb.append(StringUtil.formatnum(minute, "00"));
			edit_time.setText(sb.toString());
		}
	}

	//添加肾功能记录
	private void requestAddRenalFunction() {
		// Sends the bean built by checkInfo for the logged-in patient rather than an id from the
		// intent.
		RequestAPIUtil.requestAPIV4(this, new DoRenalFunctionRequestBean(
						130114, GlobeConfig.getPatientId(), renalFunctionBean), CommonResponseBean.class, true,
				Integer.valueOf(130114));
	}

	@Override
	public <T> void onSuccessCallBack(T responseBean, String urlId) {
		super.onSuccessCallBack(responseBean, urlId);
		if (urlId.endsWith(String.valueOf(130114))){
			ToastUtil.showToast(getString(R.string.basic_record_save_success));
			// After a save, confirms with a toast and opens the history list.
			skip(RenalFunctionListActivity.class, true);
		}
	}

	//添加记录结果校验
	private boolean checkInfo() {
		String jgStr = StringUtil.StrTrim(edit_jg.getText().toString().trim());// 肌酐
		String time = StringUtil.StrTrim(edit_time.getText().toString().trim());// 测量时间
		String remark = StringUtil.StrTrim(edit_remark.getText().toString().trim());// 备注
		float jgf;
		// pureNum screens the text first; the Float parse below still catches text that passes but
		// cannot be read as a number.
		if (!StringUtil.pureNum(jgStr)) {
			ToastUtil.showToast(getString(R.string.check_recordvalue_correct));
			return false;
		}
		// The time field is prefilled and only changed through the dialog, but it is still checked
		// here for emptiness.
		if (TextUtils.isEmpty(time)) {
			ToastUtil.showToast(getString(R.string.check_recordvalue_time));
			return false;
		}
		try {
			jgf = Float.valueOf(jgStr);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(getString(R.string.check_recordvalue_correct));
			return false;
		}
		renalFunctionBean = new RenalFunctionBean();
		renalFunctionBean.setCreatinine(jgf);
		// Appends seconds so the stored time reads "yyyy-MM-dd HH:mm:ss", for example 08:30
		// becomes 08:30:00.
		renalFunctionBean.setTime(time + ":00");
		// The remark is not validated and may be empty.
		renalFunctionBean.setRemark(remark);
		return true;
	}
}
