/*
 * RecyclerView counterpart of the ListView refresh base: it switches refresh, scroll-to-bottom
 * loading, item clicks and the footer on, and leaves the extra action button without text,
 * background or action. showLoading adds the singleton connect dialog only while the fragment is
 * visible to the user, after the parent's own handling. onResume and onPause report page
 * statistics under the simple class name.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.fragment.BaseRecyclerViewRefreshLoadMoreFragment;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类列表加下拉刷新上拉加载的Fragment
 *
 *
 * @param <P>
 * @param <A>
 */
public abstract class BaseSecondaryRecyclerViewRefreshLoadMoreFragment<P extends BasePullToRefreshPresenter, A extends BaseRecyclerViewAdapter>
        extends BaseRecyclerViewRefreshLoadMoreFragment<P, A> {

    @Override
    protected boolean isRefreshEnable() {
        // Each feature switch defaults to true; a subclass overrides one to disable it.
        return true;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return true;
    }

    @Override
    protected boolean isOnItemClick() {
        return true;
    }

    @Override
    protected boolean isOnFooter() {
        return true;
    }

    @Override
    protected int getExtraActionButtonTextRes() {
        // 0 means the extra action button has no text resource; with the null background, no extra
        // button content is supplied.
        return 0;
    }

    @Override
    protected Drawable getExtraActionButtonBackground() {
        return null;
    }

    @Override
    protected void doExtraAction() {

    }

    @Override
    public void showLoading() {
        super.showLoading();
        try {
            // Gating on visibility keeps hidden pages in a pager from showing the shared dialog.
            if (getUserVisibleHint()) {
                FenroBexConnectDialog.getInstanceDialog().showDialog((Activity) getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        try {
            // Always attempts dismissal regardless of visibility, so the dialog closes even if the
            // page was hidden after it was shown; failures are only printed.
            FenroBexConnectDialog.getInstanceDialog().dismissDialog((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and ended in onPause under the same simple class name, so the pair matches.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
