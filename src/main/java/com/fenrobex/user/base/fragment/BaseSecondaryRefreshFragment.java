/*
 * Base for pull-to-refresh fragments that enables refresh, ignores handled events, reports
 * MobclickAgent page start and end under the simple class name, and adds the singleton connect
 * dialog to the parent's loading calls. The dialog appears only while the fragment is visible to
 * the user, but dismissal is always attempted.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;

import com.fenrobex.appcontainer.fragment.AbstractRefreshFragment;
import com.fenrobex.appcontainer.presenter.AbstractBaseRefreshPresenter;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 下拉刷新的Fragment基类
 *
 * @param <P>
 */
public abstract class BaseSecondaryRefreshFragment<P extends AbstractBaseRefreshPresenter> extends AbstractRefreshFragment<P> {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected boolean isRefreshEnable() {
        // Refresh is on by default; a subclass returns false to disable it.
        return true;
    }

    @Override
    protected <E> void handleEvent(E tag) {

    }

    /**
     * 页面可见时显示加载对话框
     */
    @Override
    public void showLoading() {
        super.showLoading();
        try {
            // Hidden pages skip the dialog but still run the parent's loading handling.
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
            // Not gated on visibility, so a dialog left open after the page was hidden still
            // closes; any exception, such as a failed cast, is only printed.
            FenroBexConnectDialog.getInstanceDialog().dismissDialog((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
