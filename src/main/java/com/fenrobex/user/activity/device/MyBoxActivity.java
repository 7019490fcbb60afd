/*
 * Screen that sends one box-state request for the current patient when it is created. When the
 * matching reply arrives, it writes either the bound box's serial number or the unbound text into
 * a text view. onCreate runs the base class's set-up steps in a fixed order, so tv_state is found
 * before the request is sent.
 */
package com.fenrobex.user.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.device.api.response.MioBoxBindingStateResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

/**
 * 我的盒子：asks the server which glucose meter box is bound to the patient and shows its serial
 * number, or that none is bound.
 */
public class MyBoxActivity extends BaseActivity {

	/**
	 * actId of the box binding state request; also the tag its reply is recognised by.
	 */
	private static final int ACT_BOX_STATE = 10504;

	private TextView tv_state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mybox);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.mybox_title));
		setTitleLeft();
	}

	@Override
	public void initView() {
		tv_state = (TextView) findViewById(R.id.mybox_tv_state);
	}

	@Override
	public void initData() {
		BaseRequest request = new BaseRequest(ACT_BOX_STATE, GlobeConfig.getPatientId());
		RequestAPIUtil.requestAPI(this, this, request, MioBoxBindingStateResponseBean.class, true, ACT_BOX_STATE);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public <T> void onSuccessCallBack(T data, String serviceCode) {
		super.onSuccessCallBack(data, serviceCode);
		// Replies are told apart by a service code ending in the act id, so replies to other
		// requests pass through untouched.
		if (serviceCode.endsWith(String.valueOf(ACT_BOX_STATE))) {
			MioBoxBindingStateResponseBean response = (MioBoxBindingStateResponseBean) data;
			// A failed reply is shown the same way as having no bound box.
			String boxSn = response.isSuccess() ? response.getBoxSn() : null;
			if (TextUtils.isEmpty(boxSn)) {
				tv_state.setText(R.string.mybox_unbound);
			} else {
				// The serial number fills the bound string's format argument.
				tv_state.setText(getString(R.string.mybox_bound, boxSn));
			}
		}
	}
}
