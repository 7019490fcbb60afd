/*
 * Pay screen for one order. loadData fetches the order detail under id 15040508. A valid response
 * fills the view's price texts and builds orderName from the product names, with the joining done
 * on an Rx stream. unifiedOrder starts the payment request through the V5 call under id 15040801;
 * unifiOrderV0 is an alternative that uses the older call under id 104010. Both payment responses
 * feed wxPay from the base class. onPaySuccess notifies listeners through EventBus, opens the
 * order detail unless the screen was entered from there, and closes the view. All failures go to
 * handleFailureMsg.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.presenter.BasePayPresenter;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.OrderDetailActivity;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderListItemBeanNew;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.api.bean.WechatUnifiedOrderInfo;
import com.fenrobex.user.module.shop.api.request.OrderDetailRequestBean;
import com.fenrobex.user.module.shop.api.request.WXUnifiedOrderRequestBean;
import com.fenrobex.user.module.shop.api.request.WechatPayRequest;
import com.fenrobex.user.module.shop.api.response.WXUnifiedOrderResponseBean;
import com.fenrobex.user.module.shop.view.IPayCenterView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 支付中心
 */
public class PayCenterPresenter extends BasePayPresenter<IPayCenterView> {

	/**
	 * Set from the Bundle key "id". It is used both for the detail request and for the payment
	 * requests.
	 */
	private int orderId;
	/**
	 * Null until the detail stream's completion action runs, so a payment request sent earlier
	 * carries a null body.
	 */
	private String orderName;
	private boolean fromOrderDetail;//是否从订单详情进入

	@Override
	public void parseIntent(Bundle intent) {
		if (isBundleEmpty(intent)) {
			return;
		}
		orderId = intent.getInt("id");
		// The Bundle key is "falg" as written; it must match the key the caller puts in the
		// Bundle.
		fromOrderDetail = intent.getBoolean("falg", false);
	}

	/**
	 * Returns fromOrderDetail.
	 */
	public boolean isFromOrderSubmit() {
		return fromOrderDetail;
	}

	@Override
	public void loadData() {
		// Replaces the base loading with the single order-detail request.
		this.getOrderDetail();
	}

	@Override
	public void onPaySuccess(){
		// An empty OrderListItemBeanNew is posted on the default EventBus after the base handling
		// runs.
		super.onPaySuccess();
		//刷新订单列表
		EventBus.getDefault().post(new OrderListItemBeanNew());
		MyUtil.showLog("com.fenrobex.user.module.shop.presenter.PayCenterPresenter.onPaySuccess.[] fromOrderDetail = " + fromOrderDetail);
		//如果是从订单详情页面进入的，则不再打开订单详情
		if(!fromOrderDetail){
			//查询订单详情
			OrderDetailActivity.start(getContext(), orderId);
		}
		getView().finish();
	}

	/**
	 * Uses the same request and action id as OrderDetailPresenter, so its response is recognised
	 * by the 15040508 branch in onSuccessCallBack.
	 */
	private void getOrderDetail() {
		OrderDetailRequestBean portReq = new OrderDetailRequestBean(orderId);
		portReq.setActId(15040508);
		RequestAPIUtil.getRestAPIV5(ShopApi.class)
				.getOrderDetail(portReq).enqueue(getCallBack(15040508));
	}

	@Override
	protected void unifiedOrder() {
		unifiedOrderV5();
	}

	/**
	 * Uses getRestAPI rather than getRestAPIV5. Its response is handled as an unwrapped
	 * WXUnifiedOrderResponseBean in the 104010 branch.
	 */
	public void unifiOrderV0(){
		WXUnifiedOrderRequestBean wxUnifiedOrderRequestBean = new WXUnifiedOrderRequestBean(104010, GlobeConfig.getPatientId(),
				0, orderName, orderId, null);
		RequestAPIUtil.getRestAPI(ShopApi.class).wechatPayV0(wxUnifiedOrderRequestBean)
				.enqueue(getCallBack(104010));
	}

	public void unifiedOrderV5(){
		WechatPayRequest wp = new WechatPayRequest();
		// The V5 request takes the order id as a string.
		wp.setOrderId(String.valueOf(orderId));
		wp.setBody(orderName);
		wp.setActId(15040801);
		RequestAPIUtil.getRestAPIV5(ShopApi.class)
				.wechatPay(wp).enqueue(getCallBack(15040801));
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		if (isTagMatch(tag, 15040508)) {
			OrderDetailV5Bean orderDetailV5Bean = (OrderDetailV5Bean) ((BaseResponseV5) t).getData();
			OrderInfoBean orderInfoBean = orderDetailV5Bean.getOrderInfo();
			final List<OrderProductSummaryBean> list = orderDetailV5Bean.getProducts();
			// A missing order info or an empty product list hides the confirm-pay button instead
			// of showing prices.
			if (orderInfoBean == null || !CheckUtil.isNotEmpty(list)) {
				ToastUtil.showToast("订单获取失败，请返回重试");
				getView().showConfirmPayButton(false);
			} else {
				getView().showPayPrice(orderDetailV5Bean.getActualPayPrice() + "元");
				getView().showPayMethodPrice("支付" + orderDetailV5Bean.getActualPayPrice() + "元");
				// Names are joined with "、" and the trailing one is trimmed at completion. For the
				// products "A" and "B", the builder holds "A、B、" and orderName becomes "A、B".
				final StringBuilder stringBuilder = new StringBuilder();
				add(Observable.fromIterable(list).subscribeOn(Schedulers.computation())
						.observeOn(AndroidSchedulers.mainThread())
						.map(new Function<OrderProductSummaryBean, String>() {
					@Override
					public String apply(OrderProductSummaryBean bean) throws Exception {
						return bean.getProduct().getProductInfoProName();
					}
				}).subscribe(new Consumer<String>() {
							@Override
							public void accept(String name) throws Exception {
								stringBuilder.append(name + "、");
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						}, new Action() {
							@Override
							public void run() throws Exception {
								orderName = stringBuilder.toString();
								if(orderName.endsWith("、")){
									orderName = orderName.substring(0, orderName.length()-1);
								}
							}
						}));
				// Runs right after subscribing, so the button can be shown before the completion
				// action has filled in orderName.
				getView().showConfirmPayButton(true);
			}
		} else if (isTagMatch(tag, 15040801)) {
			// The V5 payment data is wrapped in BaseResponseV5, and its fields are passed to wxPay
			// in the order appid, partnerid, prepayid, package, noncestr, timestamp, sign.
			WechatUnifiedOrderInfo wechatUnifiedOrderInfo = (WechatUnifiedOrderInfo) ((BaseResponseV5) t).getData();
			MyUtil.showLog("com.fenrobex.user.module.shop.presenter.PayCenterPresenter.onSuccessCallBack.[t, tag]  data = " + wechatUnifiedOrderInfo);
			wxPay(wechatUnifiedOrderInfo.getAppid(), wechatUnifiedOrderInfo.getPartnerid(),
					wechatUnifiedOrderInfo.getPrepayid(), wechatUnifiedOrderInfo.getPackagewx(),
					wechatUnifiedOrderInfo.getNoncestr(), wechatUnifiedOrderInfo.getTimestamp(), wechatUnifiedOrderInfo.getSign());
		}else if(isTagMatch(tag, 104010)) {
			WXUnifiedOrderResponseBean wxUnifiedOrderResponseBean = (WXUnifiedOrderResponseBean)t;
			// The V0 response has no package field, so the fixed value "Sign=WXPay" is passed in
			// its place.
			wxPay(wxUnifiedOrderResponseBean.getAppid(), wxUnifiedOrderResponseBean.getPartnerid(), wxUnifiedOrderResponseBean.getPrepayid(),
					"Sign=WXPay", wxUnifiedOrderResponseBean.getNoncestr(), wxUnifiedOrderResponseBean.getTimestamp(), wxUnifiedOrderResponseBean.getSign());
		}
	}

	@Override
	public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
		// Every failure, whatever its tag or error code, goes to handleFailureMsg with only the
		// message.
		handleFailureMsg(errorMsg);
	}
}
