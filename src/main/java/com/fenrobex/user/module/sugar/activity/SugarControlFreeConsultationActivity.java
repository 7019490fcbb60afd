/*
 * Shows the free phone and question-answer consultations of the sugar-control coach team in a
 * RecyclerView with a vertical linear layout. It plugs into the shared RecyclerView refresh and
 * load-more activity, turning off item clicks, footer loading and scroll-bottom loading. The
 * adapter renders rows through two delegates: view type 0 for a photo carousel and view type 1 for
 * the doctor list.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugar.adapter.SugarControlConsultationPageAdapter;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.SugarControlConsultationDoctorDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.SugarControlConsultationPhotoDelegate;
import com.fenrobex.user.module.sugar.presenter.SugarControlConsultationPresenter;

/**
 * Describe:控糖教练团免费的 电话/有问必答咨询
 */
public class SugarControlFreeConsultationActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<SugarControlConsultationPresenter, SugarControlConsultationPageAdapter> {

    @Override
    protected boolean isOnItemClick() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SugarControlFreeConsultationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitleRight() {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new SugarControlConsultationPageAdapter(this);
        mAdapter.addItemViewDelegate(0, new SugarControlConsultationPhotoDelegate());//轮播图
        mAdapter.addItemViewDelegate(1, new SugarControlConsultationDoctorDelegate());//医生链表
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returns null, so no divider or spacing decoration is supplied for the rows.
        return null;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_sugar_control_consultation_title;
    }

}
