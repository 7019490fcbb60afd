/*
 * Adds page statistics and a loading indicator to the MVP dialog fragment base. onResume and
 * onPause report the page start and end under the full class name. showLoading and dismissLoading
 * drive the singleton connect dialog and report any failure instead of throwing.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;

import com.fenrobex.appcontainer.fragment.AbstractMVPBaseDialogFragment;
import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * MVP 封装的 DialogFragment
 *
 */
public abstract class BaseSecondaryDialogFragment<P extends BasePresenter> extends AbstractMVPBaseDialogFragment<P> {

    /**
     * The fully qualified name, so statistics from this family of classes use package-qualified
     * page names.
     */
    protected String name = getClass().getName();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(name);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(name);
    }

    public void showLoading() {
        try {
            // The context is cast to Activity; any exception, including a failed cast, is printed
            // and reported to MobclickAgent rather than crashing.
            FenroBexConnectDialog.getInstanceDialog().showDialog((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getContext(), e);
        }
    }

    public void dismissLoading() {
        try {
            FenroBexConnectDialog.getInstanceDialog().dismissDialog((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getContext(), e);
        }
    }

    public void finish() {
        // Lets presenter-driven code close the dialog with the same finish call an activity would
        // use.
        dismiss();
    }
}
