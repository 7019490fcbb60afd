/*
 * Drives a paged, lazily loaded order list filtered by the status passed in the Bundle. doRequest
 * sends the list call under action id 15040501 with the base class's pageNum. On success, each
 * order is expanded into title, products and total rows, with separator rows between orders. The
 * presenter also cancels orders: the cancel call uses id 15040502. onSuccessCallBack routes that
 * response to a toast and a reload, and sends list responses to the base handling. Clicks on a row
 * or a product open the order-detail screen for the row's order.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.OrderDetailActivity;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderListItemBeanNew;
import com.fenrobex.user.module.shop.api.request.CancelOrderRequest;
import com.fenrobex.user.module.shop.api.request.OrderListRequest;
import com.fenrobex.user.module.shop.api.response.OrderListResponseBeanNew;
import com.fenrobex.user.module.shop.util.ProductItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<OrderListItemBeanNew>> implements ProductItemClickListener {

	/**
	 * Status filter from the Bundle key "type". It defaults to 0 and is sent to the server as a
	 * string.
	 */
	private int orderStatus;

	@Override
	public void parseIntent(Bundle bundle) {
		if(bundle != null) {
			orderStatus = bundle.getInt("type", 0);
		}
	}

	@Override
	protected <T> boolean hasData(T t) {
		// An empty or null data list counts as no data, so handleData never receives an empty
		// list.
		List<OrderListResponseBeanNew> list = (List<OrderListResponseBeanNew>) ((BaseResponseV5)t).getData();
		return CheckUtil.isNotEmpty(list);
	}

	@Override
	protected <T> void handleData(T t) {
		// The response is flattened into typed rows before it reaches the view; see makeDataList.
		List<OrderListItemBeanNew> dataList = makeDataList(((BaseResponseV5<List<OrderListResponseBeanNew>>)t).getData());
		getView().showLoadResult(dataList);
	}

	/**
	 * Each order gives rows of rowType 1, 2 and 3, all sharing the order info, followed by a
	 * rowType 0 separator unless it is the last order. For two orders the result is 1, 2, 3, 0, 1,
	 * 2, 3, seven rows, and the capacity of size * 4 = 8 is enough for that.
	 */
	private List<OrderListItemBeanNew> makeDataList(List<OrderListResponseBeanNew> list){
		List<OrderListItemBeanNew> dataList = new ArrayList<OrderListItemBeanNew>(list.size() * 4);
		for (int i = 0; i < list.size(); i++) {
			OrderListResponseBeanNew olrbn = list.get(i);

			OrderListItemBeanNew olibnTitle = new OrderListItemBeanNew();
			olibnTitle.rowType = 1;
			olibnTitle.setOrderBean(olrbn.getOrderInfo());
			dataList.add(olibnTitle);

			OrderListItemBeanNew olibnProductInfo = new OrderListItemBeanNew();
			olibnProductInfo.rowType = 2;
			olibnProductInfo.setOrderBean(olrbn.getOrderInfo());
			olibnProductInfo.setProductBean(list.get(i).getProducts());
			// Only the products row carries the product list, and it has setShowMore set to true.
			olibnProductInfo.setShowMore(true);
			dataList.add(olibnProductInfo);

			OrderListItemBeanNew olibnTotal = new OrderListItemBeanNew();
			// The total row also carries the order's isAddComment flag.
			olibnTotal.setAddComment(olrbn.isAddComment());
			olibnTotal.rowType = 3;
			olibnTotal.setOrderBean(olrbn.getOrderInfo());
			dataList.add(olibnTotal);

			// Skipping the separator after the last order means the list never ends with a
			// separator row.
			if(i < list.size() - 1){
				OrderListItemBeanNew split = new OrderListItemBeanNew();
				split.rowType = 0;
				dataList.add(split);
			}
		}
		return dataList;
	}

	@Override
	protected boolean isTagMatch(String tag) {
		return isTagMatch(tag, 15040501);
	}

	@Override
	protected void doRequest() {
		// pageNum comes from the base class and is set on every request, so each page of results
		// is requested with the same status filter.
		OrderListRequest portListRequest = new OrderListRequest(15040501, StringUtil.StrTrim(Integer.valueOf(orderStatus)));
		portListRequest.setPage(pageNum);
		// The callback tag is taken from the request's actId, which is 15040501, the same id
		// isTagMatch checks.
		RequestAPIUtil.getRestAPIV5(ShopApi.class)
				.getOrderList(portListRequest).enqueue(getCallBack(portListRequest.getActId()));
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		// List responses go to the base pull-to-refresh handling. A cancel response shows a toast
		// and reloads the list, and any other tag is ignored.
		if (isTagMatch(tag)) {
			super.onSuccessCallBack(t, tag);
		} else if (isTagMatch(tag, 15040502)) {
			ToastUtil.showToast("订单已取消");
			loadData();
		}
	}

    @Override
    protected <T> void onItemClick(T item, int position) {
		MyUtil.showLog("com.fenrobex.user.module.shop.presenter.OrderListPresenter.onItemClick.[item = " + item + ", position=" + position);
        // Every clicked row is cast to OrderListItemBeanNew, and its order bean decides which
        // detail screen opens.
        OrderListItemBeanNew olibn = (OrderListItemBeanNew)item;
        onProductItemClick(olibn.getOrderBean());
    }

	@Override
	public boolean isLazyMode() {
		return true;
	}

	@Override
	public void onProductItemClick(OrderInfoBean orderInfoBean) {
		// A null order bean, as on separator rows, opens nothing.
		if(orderInfoBean != null) {
			OrderDetailActivity.start(getContext(), orderInfoBean.getDataId());
		}
	}

	public void cancelOrder(int orderId){
		CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
		cancelOrderRequest.setOrderId(orderId);
		// The result arrives through onSuccessCallBack under tag 15040502.
		RequestAPIUtil.getRestAPIV5(ShopApi.class).cancelOrder(cancelOrderRequest).enqueue(getCallBack(15040502));
	}

	@Override
	protected boolean showLoadingDialog() {
		return true;
	}

	@Override
	public void cancelRequest() {

	}
}
