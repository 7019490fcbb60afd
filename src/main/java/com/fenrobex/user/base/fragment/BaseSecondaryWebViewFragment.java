/*
 * Adapts the web view fragment base to this app: the title bar hook does nothing, the web cache
 * goes under the app's shared cache path, and page statistics and a log line are emitted on resume
 * and pause. On initData the fragment's arguments are handed to the presenter for parsing.
 */
package com.fenrobex.user.base.fragment;

import com.fenrobex.appcontainer.fragment.AbstractBaseWebViewFragment;
import com.fenrobex.appcontainer.presenter.BaseWebviewPresenter;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseSecondaryWebViewFragment<P extends BaseWebviewPresenter>
        extends AbstractBaseWebViewFragment<P> {

    @Override
    public void hideTitleBar(boolean b) {
    }

    @Override
    protected String getAppCachePath() {
        // The cache location comes from the shared file-path helper rather than a per-fragment
        // directory.
        return FilePathUtil.getCachePath();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyUtil.showLog("com.fenrobex.user.base.fragment.BaseSecondaryWebViewFragment.onResume.[] " + getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MyUtil.showLog("com.fenrobex.user.base.fragment.BaseSecondaryWebViewFragment.onPause.[] " + getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void initData() {
        // mPresenter must already exist when initData runs; the arguments may be null if none were
        // set.
        mPresenter.parseIntent(getArguments());
    }
}
