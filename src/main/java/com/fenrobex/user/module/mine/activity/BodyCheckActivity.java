/*
 * Edits the body measurements of a follow-up record. The record arrives as a serializable
 * "flupRecord" inside the "data" bundle extra and pre-fills height, weight, waistline and both
 * blood-pressure fields. On confirm, checkInfo requires all five fields and parses them back into
 * the same record object. Only then does requestUpdate send it with request code 102007; a
 * successful response shows a toast and closes the screen.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.api.bean.FlupRecordBean;
import com.fenrobex.user.module.mine.api.request.FollowupUpdateRequest;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

public class BodyCheckActivity extends BaseActivity{
	/**
	 * The low field holds the diastolic pressure and the high field the systolic pressure,
	 * matching the getters used in initData.
	 */
	private EditText edit_height,edit_weight,edit_waistline,edit_low_bloodpressure,edit_high_bloodpressure;
	private Button center_btn_confirm;
	private FlupRecordBean recordBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_check);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.followup_body_tip));
		setTitleLeft();
	}

	@Override
	public void initView() {
		edit_height = (EditText) findViewById(R.id.edit_height);
		edit_weight = (EditText) findViewById(R.id.edit_weight);
		edit_waistline = (EditText) findViewById(R.id.edit_waistline);
		edit_low_bloodpressure = (EditText) findViewById(R.id.edit_low_bloodpressure);
		edit_high_bloodpressure = (EditText) findViewById(R.id.edit_high_bloodpressure);
		center_btn_confirm = (Button) findViewById(R.id.center_btn_confirm);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if(bundle != null && !bundle.isEmpty()){
			// recordBean stays null when the extra is missing or the bundle is empty, and then no
			// field is pre-filled.
			recordBean = (FlupRecordBean)bundle.getSerializable("flupRecord");
		}
		if(recordBean != null){
			// Numbers become text by string concatenation, so a float height of 170 shows as
			// "170.0".
			edit_height.setText(recordBean.getHeight()+"");
			// Only the height field gets its cursor moved to the end of the pre-filled text.
			edit_height.setSelection(edit_height.getText().length());
			edit_weight.setText(recordBean.getWeight()+"");
			edit_waistline.setText(recordBean.getWaistline()+"");
			edit_low_bloodpressure.setText(recordBean.getPressureDiastolic()+"");
			edit_high_bloodpressure.setText(recordBean.getPressureSystolic()+"");
		}
	}
	
	private void requestUpdate(boolean showProgress) {
		// The record's own planId is sent along with the patient id, so recordBean must already
		// hold the values written by checkInfo.
		RequestAPIUtil.requestAPIV4(this, new FollowupUpdateRequest(102007 , GlobeConfig.getPatientId(), recordBean, recordBean.getPlanId()) ,CommonResponseBean.class, showProgress, 102007);
	}

	/** 成功回调 */
	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		if (tag.endsWith(String.valueOf(102007))) {
			ToastUtil.showToast(getString(R.string.followup_update_ok));
			finish();
		}
	}

	private boolean checkInfo() {
		String height = edit_height.getText().toString();
		String weight = edit_weight.getText().toString();
		String waistline = edit_waistline.getText().toString();
		String high_bloodpressure = edit_high_bloodpressure.getText().toString();
		String low_bloodpressure = edit_low_bloodpressure.getText().toString();
		// Any empty field stops the update with a toast before anything is parsed or written.
		if(TextUtils.isEmpty(height) || TextUtils.isEmpty(weight) ||
				TextUtils.isEmpty(waistline) || TextUtils.isEmpty(high_bloodpressure) ||
				TextUtils.isEmpty(low_bloodpressure)){
			ToastUtil.showToast(getString(R.string.followup_update_edit_empty));
			return false;
		}
		// The parsed values overwrite the activity's record in place, so it keeps them even if the
		// request later fails. Height, weight and waistline are parsed as floats, the pressures as
		// integers.
		recordBean.setHeight(Float.parseFloat(height));
		recordBean.setWeight(Float.parseFloat(weight));
		recordBean.setWaistline(Float.parseFloat(waistline));
		recordBean.setPressureSystolic(Integer.parseInt(high_bloodpressure));
		recordBean.setPressureDiastolic(Integer.parseInt(low_bloodpressure));
		return true;
	}
	
	@Override
	public void setListener() {
		center_btn_confirm.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.center_btn_confirm:
			if(checkInfo()){
				requestUpdate(true);
			}
			break;

		default:
			break;
		}
	}
}
