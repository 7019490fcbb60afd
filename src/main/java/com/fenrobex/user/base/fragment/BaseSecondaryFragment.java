/*
 * Base for MVP fragments that adds MobclickAgent page statistics, debug logging and a loading
 * indicator. onResume starts the page and onPause ends it, both keyed by the fully qualified class
 * name. showLoading and dismissLoading call the singleton connect dialog and swallow any failure,
 * reporting it instead.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.base.AbstractBaseFragment;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 封装了的Fragment基类
 * MVP开发方式，泛型 P 为 Presenter 相应类
 *
 */
public abstract class BaseSecondaryFragment<P extends BasePresenter> extends AbstractBaseFragment<P> {
    /**
     * Filled at construction from the runtime class, so each subclass reports under its own name.
     */
    protected String name = getClass().getName();//Fragment的类名


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(name);
        MyUtil.showLog("com.fenrobex.user.base.fragment.BaseSecondaryFragment.onResume.[] name = " + name);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyUtil.showLog("com.fenrobex.user.base.fragment.BaseSecondaryFragment.onPause.[] name = " + name);
        // Logged before the page end so the log line precedes the statistics call.
        MobclickAgent.onPageEnd(name);
    }

    public void showLoading() {
        try {
            // Needs a context that is an Activity; an exception, such as a failed cast, is printed
            // and reported rather than propagated.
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
}
