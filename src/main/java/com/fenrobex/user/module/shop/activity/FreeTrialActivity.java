/*
 * Lists free-trial products in a vertical RecyclerView whose adapter draws three kinds of rows
 * through delegates: cover, title and product item. Loading and refresh come from
 * AbstractRecyclerViewRefreshLoadMoreActivity together with FreeTrialPresenter. This class only
 * supplies the layout manager, the adapter and the switches below.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.shop.adapter.FreeTrialAdapter;
import com.fenrobex.user.module.shop.adapter.viewdelegate.FreeTrialCoverDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.FreeTrialProductItemDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.FreeTrialTitleDelegate;
import com.fenrobex.user.module.shop.presenter.FreeTrialPresenter;

public class FreeTrialActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<FreeTrialPresenter, FreeTrialAdapter> {

    public static void start(Context context) {
        Intent intent = new Intent(context, FreeTrialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new FreeTrialAdapter(this);
        // Each delegate is registered under its own view-type key, 0 to 2, so one adapter can draw
        // cover, title and product rows in a single list.
        mAdapter.addItemViewDelegate(0, new FreeTrialCoverDelegate());
        mAdapter.addItemViewDelegate(1, new FreeTrialTitleDelegate());
        mAdapter.addItemViewDelegate(2, new FreeTrialProductItemDelegate());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returning null means no item decoration is added.
        return null;
    }

    /**
     * This switch and the two below turn off the base activity's footer, item clicks and
     * scroll-to-bottom behaviour for this list.
     */
    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected boolean isOnItemClick() {
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_shop_zero_try_title;
    }

    /**
     * Left empty, so the title bar gets no right-hand action from this class.
     */
    @Override
    public void initTitleRight() {

    }
}
