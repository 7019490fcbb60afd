/*
 * Shows the order submission page as a vertical RecyclerView whose sections are drawn by eight
 * delegates, each registered on the adapter under its own view-type key. initData asks the
 * SubmitOrderPresenter to load once the inherited setup has run. The other overrides supply the
 * layout, title, list manager, decoration and adapter to the inherited base activity. The screen
 * is opened through start, which carries an integer under the extra key "type".
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.shop.adapter.SubmitOrderPageAdapter;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderStoreInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitColoredLineDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitCouponEtcInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitGoodsInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitHeadChooseAddressDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitOrderInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitPriceInfoDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.OrderSubmitUnchooseAddressDelegate;
import com.fenrobex.user.module.shop.presenter.SubmitOrderPresenter;

public class SubmitOrderActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<SubmitOrderPresenter, SubmitOrderPageAdapter> {

    /**
     * Opens this screen from any Context; the int is stored under the extra key "type", so
     * anything reading the intent must use that exact key.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Base initialisation runs first and the presenter is asked to load afterwards, so loading
        // starts only after inherited setup has finished.
        super.initData();
        mPresenter.loadData();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initAdapter() {
        // The keys passed to addItemViewDelegate must match the view types the adapter reports for
        // its items, or a section has no delegate to draw it.
        mAdapter = new SubmitOrderPageAdapter(this);
        // view types 0-7, one delegate per section of the order page
        mAdapter.addItemViewDelegate(0, new OrderSubmitUnchooseAddressDelegate());
        mAdapter.addItemViewDelegate(1, new OrderSubmitHeadChooseAddressDelegate());
        mAdapter.addItemViewDelegate(2, new OrderSubmitColoredLineDelegate());
        mAdapter.addItemViewDelegate(3, new OrderStoreInfoDelegate());
        mAdapter.addItemViewDelegate(4, new OrderSubmitGoodsInfoDelegate());
        mAdapter.addItemViewDelegate(5, new OrderSubmitCouponEtcInfoDelegate());
        mAdapter.addItemViewDelegate(6, new OrderSubmitPriceInfoDelegate());
        mAdapter.addItemViewDelegate(7, new OrderSubmitOrderInfoDelegate());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returning null supplies no decoration object for the list.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_shop_order_submit_order;
    }

    @Override
    public void initTitleRight() {

    }
}
