/*
 * Shows a refreshable, paginated list of health evaluation items through
 * AbstractRefreshLoadMoreActivity and HealthyEvaluationListAdapter. The start method passes a
 * "type" extra, and HealthyEvaluationListPresenter drives the screen through
 * IHealthyEvaluationListView. getTitleTextRes returns 0; the title arrives at run time through
 * showPageTitle. The add-tip resource is 0, and the add and title-right hooks are empty.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.module.mine.adapter.HealthyEvaluationListAdapter;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;
import com.fenrobex.user.module.mine.presenter.HealthyEvaluationListPresenter;
import com.fenrobex.user.module.mine.view.IHealthyEvaluationListView;

public class HealthyEvaluationListActivity extends AbstractRefreshLoadMoreActivity<HealthyEvaluationListPresenter, HealthyEvaluationItem> implements IHealthyEvaluationListView {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HealthyEvaluationListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new HealthyEvaluationListAdapter(this);
    }

    @Override
    protected int[] getListViewPadding() {
        int temp = ResLoader.DimensionPixelSize(this, R.dimen.margin_14);
        // Two slots hold margin_14 and two hold 0. If the base applies them in setPadding's left,
        // top, right, bottom order, only the sides are padded.
        return new int[]{temp, 0, temp, 0};
    }

    @Override
    public void initTitleRight() {
    }

    @Override
    protected int getTitleTextRes() {
        return 0;
    }

    @Override
    public void showPageTitle(String title) {
        // The title is logged and then shown, so each title the presenter supplies appears in the
        // log.
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.HealthyEvaluationListActivity.showPageTitle.[title = " + title);
        showActivityTitle(title);
    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
    }

    @Override
    protected void doAddOperation() {
    }
}
