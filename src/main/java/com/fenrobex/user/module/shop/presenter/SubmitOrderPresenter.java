/*
 * Loads the order submission data for one product and shows it as a list of typed AdapterViewItem
 * rows. parseIntent stores the product id, doRequest sends it with the value 15040508, isTagMatch
 * accepts only replies whose tag ends with that number, and handleData builds the rows passed to
 * the view.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.OrderProductInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderStoreInfoBean;
import com.fenrobex.user.module.shop.api.request.ProductRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * title:订单提交页面的Presenter
 * 
 */
public class SubmitOrderPresenter extends
		BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>> {

	private int productId;

	@Override
	public void loadData() {
		super.loadData();
	}

	@Override
	public void parseIntent(Bundle bundle) {
		if (isBundleEmpty(bundle)) {
			return;
		}
		// Read from the bundle key "type", defaulting to 0 when absent; an empty bundle leaves the
		// previous value.
		productId = bundle.getInt("type", 0);
	}

	private void generateFakeData() {
		// Builds seven rows with view types 0, 2, 3, 4, 5, 6 and 7, with the store and product
		// rows carrying beans filled with fixed values, and shows them; the list grows past its
		// initial capacity of 3.
		List<AdapterViewItem> data = new ArrayList<AdapterViewItem>(3);
		data.add(new AdapterViewItem(0));
		data.add(new AdapterViewItem(2));
		OrderStoreInfoBean storeBean = new OrderStoreInfoBean();
		storeBean.setStoreName("衣之家");
		storeBean.setGoodsCount(10);
		data.add(new AdapterViewItem(3,
				storeBean));
		OrderProductInfoBean productBean = new OrderProductInfoBean();
		productBean.setGoodsName("倍他素");
		productBean.setGoodsProperty("规格：m");
		productBean.setGoodsPrice("￥99");
		productBean.setGoodsCount("X10");
		data.add(new AdapterViewItem(4,
				productBean));
		data.add(new AdapterViewItem(5));
		data.add(new AdapterViewItem(6));
		data.add(new AdapterViewItem(7));
		getView().showLoadResult(data);
	}

	@Override
	protected <T> void handleData(T t) {
		// Shows three rows: types 0 and 2, then a type 3 row carrying the store bean.
		List<AdapterViewItem> data = new ArrayList<AdapterViewItem>(3);
		data.add(new AdapterViewItem(0));
		data.add(new AdapterViewItem(2));
		OrderStoreInfoBean storeBean = new OrderStoreInfoBean();
		storeBean.setStoreName("衣之家");
		storeBean.setGoodsCount(10);
		data.add(new AdapterViewItem(3,
				storeBean));
		OrderProductInfoBean productBean = new OrderProductInfoBean();
		productBean.setGoodsName("倍他素");
		productBean.setGoodsProperty("规格：m");
		productBean.setGoodsPrice("￥99");
		productBean.setGoodsCount("X10");
		getView().showLoadResult(data);
	}

	@Override
	protected boolean isTagMatch(String tag) {
		// Only tags ending in 15040508 are handled by this presenter.
		return tag.endsWith(String
				.valueOf(15040508));
	}

	@Override
	protected void doRequest() {
		ProductRequestBean http = new ProductRequestBean(
				15040508);
		// 传递过来的商品数据
		http.setProductId(productId);
		RequestAPIUtil.getRestAPIV5(ShopApi.class).getOrderSubmit(http)
				.enqueue(getCallBack(http.getActId()));
	}

	@Override
	protected <T> boolean hasData(T t) {
		// Returning true makes every reply count as having data.
		return true;
	}

	@Override
	protected <T> void onItemClick(T data, int position) {

	}
}
