/*
 * Shows the list of free-trial reports through AbstractRefreshLoadMoreActivity, with
 * FreeTrialReportListPresenter supplying FreeTrialReportBean items to FreeTrialReportListAdapter.
 * The extra action button, labelled with the trial-application text, only finishes this screen.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.shop.adapter.FreeTrialReportListAdapter;
import com.fenrobex.user.module.shop.api.bean.FreeTrialReportBean;
import com.fenrobex.user.module.shop.presenter.FreeTrialReportListPresenter;

public class FreeTrialReportListActivity extends AbstractRefreshLoadMoreActivity<FreeTrialReportListPresenter, FreeTrialReportBean> {

    public static void start(Context context) {
        Intent intent = new Intent(context, FreeTrialReportListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int[] getListViewPadding() {
        // Pads the list on the left and right by the margin_14 dimension, with 0 at the top and
        // bottom.
        int padding = ResLoader.Dimension(this, R.dimen.margin_14);
        return new int[]{padding, 0, padding, 0};
    }

    @Override
    protected void initAdapter() {
        mAdapter = new FreeTrialReportListAdapter(this);
    }

    @Override
    protected void doExtraAction() {
        finish();
    }

    /**
     * This screen has no add operation, so the add hook stays empty and 0 is returned where a tip
     * text resource is expected.
     */
    @Override
    protected void doAddOperation() {

    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
    }

    @Override
    protected int getExtraActionButtonTextRes() {
        return R.string.text_shop_free_trial_product_item_application;
    }

    /**
     * Report rows do not respond to clicks, while the extra action button below is enabled.
     */
    @Override
    protected boolean isOnItemClick() {
        return false;
    }

    @Override
    protected boolean isExtraActionEnable() {
        return true;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_shop_free_trial_trial_list;
    }

    @Override
    public void initTitleRight() {

    }
}
