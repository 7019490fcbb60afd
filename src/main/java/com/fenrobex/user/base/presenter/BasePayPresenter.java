/*
 * Base for WeChat payment presenters. wechatPay checks that WeChat is installed and then calls the
 * subclass's unifiedOrder; wxPay turns order fields into a PayReq and sends it through the WeChat
 * SDK. A broadcast with action "recevied_wx_pay" reaching the receiver field makes onPaySuccess
 * re-post that same string on the default EventBus.
 */
package com.fenrobex.user.base.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePayPresenter<V extends AbstractBaseView> extends
		BasePresenter<V> {

	protected abstract void unifiedOrder();
	
	@Override
	public void parseIntent(Bundle savedInstanceState) {
		
	}

	@Override
	public void cancelRequest() {
		
	}
	
	/**
	 * 发送支付成功事件
	 */
	public void onPaySuccess() {
		MyUtil.showLog("com.fenrobex.user.base.presenter.BasePayPresenter.onPaySuccess.[] 发送支付成功时间");
		// Posts a plain String event, so subscribers must take a String and compare its value.
		EventBus.getDefault().post("recevied_wx_pay");   
	}
	
	/**
	 * 微信支付
	 */
	public void wechatPay() {
		IWXAPI api = ThirdPartyUtil.getWechat(getContext(), true);
		if(api.isWXAppInstalled()){
			unifiedOrder();
		}else{
			ToastUtil.showToast("请先安装微信");
		}
	}
	
	/**
	 * 发起微信支付
	 */
	protected void wxPay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
		try {
			IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), null);
			//注册微信支付APPID
			iwxapi.registerApp("YOUR_WECHAT_APP_ID");
			PayReq req = new PayReq();
			req.appId = appId;
			req.partnerId = partnerId;
			req.prepayId = prepayId;
			req.packageValue = packageValue;
			req.nonceStr = nonceStr;
			req.timeStamp = timeStamp;
			req.sign = sign;
			
			Log.e("支付", "com.fenrobex.user.base.presenter.BasePayPresenter.wxPay.[appId = "+appId+", partnerId = "+partnerId+", prepayId = "+prepayId+", packageValue = "+packageValue+", nonceStr = "+nonceStr+", timeStamp = "+timeStamp+", sign = "+sign);
			boolean result = false;
			// On false the user gets a toast and the view is finished; true only means the request
			// was dispatched, and the payment outcome is not known here.
			if(!(result=iwxapi.sendReq(req))){
				ToastUtil.showToast("调起微信支付失败");
				getView().finish();
			}
			Log.e("支付", "WXpay: sendReq="+result);
		} catch (Exception e) {
			// Any exception only shows its message in a toast, and the view stays open.
			ToastUtil.showToast("异常："+e.getMessage());
		}
	}
	
	/**
	 * 接收支付结果
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyUtil.showLog("com.fenrobex.user.base.presenter.BasePayPresenter.onReceive.[context, intent.getAction = "+intent.getAction());
			if ("recevied_wx_pay".equals(intent.getAction())) {
				MyUtil.showLog("com.fenrobex.user.base.presenter.BasePayPresenter.onReceive.[context, intent] paySuccess ");
				onPaySuccess();
			}
		}
	};
}
