/*
 * Shows the online consultation home page as a linear RecyclerView list with two row kinds:
 * delegate 0 draws photo rows and delegate 1 draws consultation-type rows. start() passes an int
 * id under "id". The presenter is the adapter's item click listener, so row taps go to it.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugar.adapter.OnlineConsultationPageAdapter;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineConsultationPhotoDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineConsultationTypeDelegate;
import com.fenrobex.user.module.sugar.presenter.OnlineConsultationPresenter;

/**
 * 在线咨询主页面
 */
public class OnlineConsultationActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<OnlineConsultationPresenter, OnlineConsultationPageAdapter> {

    /**
     * 启动本界面
     *
     * @param context
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, OnlineConsultationActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Load-more on scroll, the footer, item clicks and item decoration are all switched off for
     * this page.
     */
    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected boolean isOnItemClick() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_online_consultation_title;
    }

    @Override
    public void initTitleRight() {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected int[] getRefreshViewPadding() {
        // The four values run 14, 9, 14, 0; read in Android's left, top, right, bottom padding
        // order, that gives equal sides, a 9 top and no bottom padding.
        int padding_9 = ResLoader.Dimension(this, R.dimen.margin_9);
        int padding_14 = ResLoader.Dimension(this, R.dimen.margin_14);
        return new int[]{padding_14, padding_9, padding_14, 0};
    }

    @Override
    protected void initAdapter() {
        mAdapter = new OnlineConsultationPageAdapter(this);
        // Uses mPresenter as the click listener, so the presenter must already exist when
        // initAdapter runs.
        mAdapter.setOnItemClickListener(mPresenter);
        mAdapter.addItemViewDelegate(0, new OnlineConsultationPhotoDelegate());
        mAdapter.addItemViewDelegate(1, new OnlineConsultationTypeDelegate());
    }
}
