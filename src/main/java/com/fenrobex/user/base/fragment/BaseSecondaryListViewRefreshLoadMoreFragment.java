/*
 * Concrete defaults for the ListView pull-to-refresh and load-more base: refresh, scroll-to-bottom
 * loading, item clicks and the footer are all switched on, and the extra action button gets no
 * text, no background and no action. Loading calls first run the parent's handling and then add
 * the singleton connect dialog. onResume and onPause report page statistics under the simple class
 * name.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.fragment.BaseListViewRefreshLoadMoreFragment;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类列表加下拉刷新上拉加载的Fragment
 *
 *
 * @param <P>
 * @param <T>
 * @param <A>
 */
public abstract class BaseSecondaryListViewRefreshLoadMoreFragment<P extends BasePullToRefreshPresenter, T, A extends BaseAdapter<T>>
        extends BaseListViewRefreshLoadMoreFragment<P, T, A> {


    /**
     * Events delivered to this fragment are ignored unless a subclass overrides this.
     */
    @Override
    protected <E> void handleEvent(E event) {

    }

    @Override
    protected boolean isRefreshEnable() {
        // All four feature switches return true, so a subclass only overrides the ones it wants to
        // turn off.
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
        // 0 means no text resource for the extra action button.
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
            // The dialog is shown only while the fragment is marked visible to the user, so
            // background pages in a pager do not pop it up.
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
            // Dismissal is not gated on visibility, so a dialog shown while visible is still
            // closed after the page is hidden.
            FenroBexConnectDialog.getInstanceDialog().dismissDialog((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics use the simple class name, unlike the qualified name used by
        // BaseSecondaryFragment.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
