/*
 * Activity that receives WeChat's result intents. onCreate and onNewIntent hand the intent to the
 * API object from ThirdPartyUtil, which calls back onReq or onResp on this instance.
 */
package com.fenrobex.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenrobex.user.common.constant.BroadCastAction;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's SDK opens this screen with the pay result. A paid order is told to the waiting screens
 * through the local broadcast BroadCastAction.WX_PAY; then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThirdPartyUtil.getWechat(this.getApplicationContext(), false)
				.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when the running screen is reused, before the new
		// intent is handled.
		setIntent(intent);
		ThirdPartyUtil.getWechat(this.getApplicationContext(), false)
				.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 支付成功
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadCastAction.WX_PAY));
		}
		// Finishes after any response, whatever its type or error code.
		finish();
	}
}
