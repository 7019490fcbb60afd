/*
 * Shows a full-width form pinned to the bottom of the screen where the user enters a real name and
 * a phone number before paying for an online consultation. The presenter reads the start extras,
 * runs the payment when the pay button is pressed, and enables or disables that button through
 * updatepayBtnState. The presenter also owns a receiver for the "recevied_wx_pay" local broadcast.
 * It is registered in setListener and unregistered in onDestroy, so both calls must use the same
 * presenter field.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.pub.ButtonUtils;
import com.fenrobex.user.module.sugar.presenter.SugarControlPersonalInfoPayPresenter;
import com.fenrobex.user.module.sugar.view.ISugarControllOnlineConsulationDialogView;

public class SugarControllOnlineConsulationDialogActivity extends MVPBaseActivity<SugarControlPersonalInfoPayPresenter>
		implements ISugarControllOnlineConsulationDialogView {
	private ClearEditText mControlDialogCustomerName;
	private ClearEditText mControlDialogPhoneNumber;
	private Button mBtnPay;

	/**
	 * The name string is stored under the "id" key and the int under "content". initData hands
	 * these extras to the presenter's parseIntent.
	 */
	public static void start(Context context, String name, int type) {
		Intent starter = new Intent(context, SugarControllOnlineConsulationDialogActivity.class);
		starter.putExtra("id", name);
		starter.putExtra("content", type);
		context.startActivity(starter);
	}

	@Override
	public void initView() {
		// Widening the window and setting BOTTOM gravity makes the activity window span the screen
		// width at the bottom edge.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);

		mControlDialogCustomerName = (ClearEditText) findViewById(R.id.sugar_control_dialog_customer_name);// 真实姓名
		mControlDialogPhoneNumber = (ClearEditText) findViewById(R.id.sugar_control_dialog_phone_number);// 手机号
		mBtnPay = (Button) findViewById(R.id.sugar_control_dialog_pay);
	}

	@Override
	public void initData() {
		mPresenter.parseIntent(getIntent().getExtras());
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_layout_sugar_control;
	}

	@Override
	public void setListener() {
		initWxReceiver();
		findViewById(R.id.sugar_control_dialog_bg_close).setOnClickListener(this);
		mBtnPay.setOnClickListener(this);
	}

	private void initWxReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("recevied_wx_pay");
		LocalBroadcastManager.getInstance(this).registerReceiver(mPresenter.receiver, filter);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mPresenter.receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Repeated fast taps on the same view id are dropped, so a double tap on pay does not
		// start two payments.
		if (ButtonUtils.isFastDoubleClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.sugar_control_dialog_bg_close:
			finish();
			break;
		case R.id.sugar_control_dialog_pay:
			// The raw field text is passed without trimming or checks here. Any validation is left
			// to the presenter.
			mPresenter.goPay(mControlDialogCustomerName.getText().toString(),
					mControlDialogPhoneNumber.getText().toString());
			break;
		default:
			break;
		}

	}

	@Override
	protected void bindView() {
		super.bindView();
		mPresenter.bindView(this);
	}

	@Override
	public void updatepayBtnState(boolean flag) {
		// Called by the presenter to block or allow further pay taps.
		mBtnPay.setEnabled(flag);
	}

}
