/*
 * Lists free sugar-control coaches on top of the shared refresh and load-more activity, which does
 * the loading through the presenter type given here. Footer loading and scroll-bottom loading are
 * both turned off. There is no add tip or add action, and rows are drawn by the coach list
 * adapter.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugar.adapter.SugarControlFreeCoachListAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarControlFreeCoachListItemBean;
import com.fenrobex.user.module.sugar.presenter.SugarControlFreeCoachListPresenter;

public class SugarControlFreeCoachListActivity extends AbstractRefreshLoadMoreActivity<SugarControlFreeCoachListPresenter, SugarControlFreeCoachListItemBean> {


    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SugarControlFreeCoachListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitleRight() {

    }

    @Override
    public void initData() {

        super.initData();
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.sugarmore_coast_free_title;
    }

    @Override
    protected int getAddTipTextRes() {
        // Returns 0 instead of a string resource, so no add-tip text resource is given.
        return 0;
    }

    @Override
    protected void doAddOperation() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new SugarControlFreeCoachListAdapter(this);
    }


}
