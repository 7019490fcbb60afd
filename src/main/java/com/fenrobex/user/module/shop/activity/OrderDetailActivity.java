/*
 * Shows one order as a vertical list whose rows come from OrderDetailPresenter, each drawn by the
 * delegate registered for its row type. The base class does the loading; this class only supplies
 * the layout manager, the adapter with its delegates, the title and switches. Paging, item clicks
 * and scroll-bottom loading are all turned off, because the order is one fixed page.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.shop.adapter.OrderDetailAdapter;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderDetailBottomOperationDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderDetailOrderStatusDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderStoreInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitCouponEtcInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitGoodsInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitHeadChooseAddressDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitOrderInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitPriceInfoDelegate;
import com.fenrobex.user.module.shop.presenter.OrderDetailPresenter;

/**
 * 订单详情(15040508)：订单状态、收货地址、商品、优惠、金额、订单信息；未支付的订单可去付款或取消。
 * 每一部分是列表中的一行，由 OrderDetailPresenter 给出的行类型选择其 delegate。
 */
public class OrderDetailActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<OrderDetailPresenter, OrderDetailAdapter> {

    /**
     * Both starters put the order id under "id", so whatever reads the intent must use that key.
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    /**
     * 从通知栏打开，context 不是 Activity，需在新任务中启动
     */
    public static void startByNotyfication(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initAdapter() {
        // Each number must equal the row type the presenter gives to the matching section. Only 1
        // and 3 through 9 are registered here.
        mAdapter = new OrderDetailAdapter(this);
        // the row types OrderDetailPresenter gives
        mAdapter.addItemViewDelegate(8, new OrderDetailOrderStatusDelegate());
        mAdapter.addItemViewDelegate(1, new OrderSubmitHeadChooseAddressDelegate());
        mAdapter.addItemViewDelegate(3, new OrderStoreInfoDelegate());
        mAdapter.addItemViewDelegate(4, new OrderSubmitGoodsInfoDelegate());
        mAdapter.addItemViewDelegate(5, new OrderSubmitCouponEtcInfoDelegate());
        mAdapter.addItemViewDelegate(6, new OrderSubmitPriceInfoDelegate());
        mAdapter.addItemViewDelegate(7, new OrderSubmitOrderInfoDelegate());
        mAdapter.addItemViewDelegate(9, new OrderDetailBottomOperationDelegate());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returning null adds no item decoration between the sections.
        return null;
    }

    @Override
    protected boolean isOnFooter() {
        // one page, no loading more: the base loads it when the screen starts
        return false;
    }

    @Override
    protected boolean isOnItemClick() {
        // Rows take no item clicks; any actions live inside the delegates, such as the
        // bottom-operation row.
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        // Reaching the bottom triggers nothing, in line with the single-page setting above.
        return false;
    }

    @Override
    protected String getTitleText() {
        return "订单详情";
    }

    @Override
    protected int getTitleTextRes() {
        // No string resource is given; the title is the text from getTitleText.
        return 0;
    }

    @Override
    public void initTitleRight() {

    }
}
