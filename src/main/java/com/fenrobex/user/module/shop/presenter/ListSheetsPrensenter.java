/*
 * Shows the products of one order. It fetches the order detail with act id 15040508 and stamps
 * each product with that order's data id before passing the list to the view.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.api.request.OrderDetailRequestBean;

import java.util.List;

public class ListSheetsPrensenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<OrderProductSummaryBean>> {

    /**
     * This is set from the "data" extra of the bundle and sent as the order id of each detail
     * request.
     */
    private int orderId;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        // The "data" value must be an Integer; a missing value fails on unboxing, and any other
        // type fails on the cast.
        orderId = (int) bundle.get("data");
    }

    @Override
    protected <T> void onItemClick(T t, int pos) {

    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Every tag is accepted, so any success response reaching this presenter is treated as
        // order detail.
        return true;
    }

    @Override
    protected <T> boolean hasData(T t) {
        BaseResponseV5<OrderDetailV5Bean> responseBean = (BaseResponseV5<OrderDetailV5Bean>) t;
        // getData() must be non-null here; an empty or null product list counts as no data.
        if (CheckUtil.isNotEmpty(responseBean.getData().getProducts())) {
            return true;
        }
        return false;
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<OrderDetailV5Bean> responseBean = (BaseResponseV5<OrderDetailV5Bean>) t;
        List<OrderProductSummaryBean> newData = responseBean.getData().getProducts();
        // Each product is given the order's data id from getOrderInfo().
        for (OrderProductSummaryBean orderProductSummaryBean:newData) {
            orderProductSummaryBean.setOrderId(responseBean.getData().getOrderInfo().getDataId());
        }
        getView().showLoadResult(newData);
    }

    @Override
    protected void doRequest() {
        OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
        requestBean.setOrderId(orderId);
        // The act id is set by hand, and the same value 15040508 is used as the callback tag.
        requestBean.setActId(15040508);
        RequestAPIUtil.getRestAPIV5(ShopApi.class).getOrderDetail(requestBean).enqueue(getCallBack(15040508));
    }
}
