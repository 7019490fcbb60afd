/*
 * Loads one order by the id passed in the Bundle and turns the response into a list of
 * AdapterViewItem rows for a refreshable view. doRequest sends the order-detail call under action
 * id 15040508, and isTagMatch checks the same id. The base class then hands the response to
 * handleData, because hasData always returns true. handleData adds the status and address rows at
 * once. It then walks the products on an Rx stream, and only the stream's completion action
 * appends the remaining rows and calls showLoadResult.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.CouponInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.api.bean.OrderStoreInfoBean;
import com.fenrobex.user.module.shop.api.request.OrderDetailRequestBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** 订单详情
 */
public class OrderDetailPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>> {

	/**
	 * Order id read from the Bundle key "id". It stays 0 when the Bundle is empty, and doRequest
	 * sends it unchanged.
	 */
	int orderId;

	@Override
	public void parseIntent(Bundle intent) {
		if (isBundleEmpty(intent)) {
			return;
		}
		orderId = intent.getInt("id");
	}


	@Override
	protected <T> boolean hasData(T t) {
		// Always true, so every matched response reaches handleData, which handles a missing order
		// or an empty product list on its own.
		return true;
	}

	@Override
	protected <T> void handleData(T t) {
		OrderDetailV5Bean orderDetailV5Bean = (OrderDetailV5Bean) ((BaseResponseV5) t).getData();
		OrderInfoBean orderInfoBean = orderDetailV5Bean != null ? orderDetailV5Bean.getOrderInfo() : null;
		List<OrderProductSummaryBean> list = orderDetailV5Bean != null ? orderDetailV5Bean.getProducts() : null;
		// A row list is built only when both the order info and a non-empty product list are
		// present; otherwise the else branch shows the failure message.
		if (orderInfoBean != null && CheckUtil.isNotEmpty(list)) {
			List<AdapterViewItem> viewItemList = new ArrayList<>(7);
			// 添加订单状态信息
			viewItemList.add(new AdapterViewItem(8, orderInfoBean));
			// 添加收货地址
			viewItemList.add(new AdapterViewItem(1, orderDetailV5Bean.getAddress()));
			// 添加订单商品信息
			OrderStoreInfoBean storeInfoBean = new OrderStoreInfoBean();
			// Product rows are collected apart from viewItemList, so they can be inserted after
			// the store row, which is only added once all products have been counted.
			final List<AdapterViewItem> viewItems = new ArrayList<>(1);
			// The products are emitted on the io scheduler and consumed on the main thread, so
			// handleData returns before the list is complete. The subscription is handed to add.
			add(Observable.fromIterable(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OrderProductSummaryBean>() {
						@Override
						public void accept(OrderProductSummaryBean orderProductSummaryBean) throws Exception {
							// Adds each product's getNum to the store bean, so the store row added
							// in the completion action carries the summed goods count.
							storeInfoBean.addGoodsCount(orderProductSummaryBean.getNum());
							viewItems.add(new AdapterViewItem(4, orderProductSummaryBean));
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							throwable.printStackTrace();
						}
					}, new Action() {
						@Override
						public void run() throws Exception {
							// Runs only when the stream completes, not after an error. For two
							// products with order status 2, the final AdapterViewItem types are 8,
							// 1, 3, 4, 4, 5, 6, 7, 9, which makes nine rows.
							viewItemList.add(new AdapterViewItem(3, storeInfoBean));
							viewItemList.addAll(viewItems);

							// The coupon row combines the order's score price, stored as the
							// integral discount, with its voucher price.
							CouponInfoBean couponInfoBean = new CouponInfoBean();
							couponInfoBean.setIntegralDiscount(orderDetailV5Bean.getScorePrice());
							couponInfoBean.setCouponPrice(orderDetailV5Bean.getVoucherPrice());

							viewItemList.add(new AdapterViewItem(5, couponInfoBean));
							// 添加价格信息
							viewItemList.add(new AdapterViewItem(6, orderDetailV5Bean));
							viewItemList.add(new AdapterViewItem(7, orderDetailV5Bean));
							// The extra type-9 row is added only for order status 1, 2 or 6. For
							// any other status the list ends with the type-7 row.
							if(orderInfoBean.getOrderInfoOrderstatus() == 1 || orderInfoBean.getOrderInfoOrderstatus() == 2
									|| orderInfoBean.getOrderInfoOrderstatus() == 6){
								viewItemList.add(new AdapterViewItem(9, orderInfoBean));
							}

							getView().showLoadResult(viewItemList);
						}
					}));
		} else {
			// The same text is shown both as a toast and as the view's empty-result message.
			ToastUtil.showToast("订单获取失败，请返回重试");
			getView().showNoResult("订单获取失败，请返回重试");
		}
	}

	@Override
	protected boolean isTagMatch(String tag) {
		// This id must match the one set on the request and passed to getCallBack in doRequest, or
		// the response will not be routed to handleData.
		return isTagMatch(tag, 15040508);
	}

	@Override
	protected void doRequest() {
		OrderDetailRequestBean portReq = new OrderDetailRequestBean(orderId);
		portReq.setActId(15040508);
		RequestAPIUtil.getRestAPIV5(ShopApi.class)
				.getOrderDetail(portReq).enqueue(getCallBack(15040508));
	}

	@Override
	protected <T> void onItemClick(T item, int position) {

	}
}
