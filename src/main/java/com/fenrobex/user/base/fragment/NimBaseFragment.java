/*
 * Base class for TFragment-based fragments. It keeps the attached Activity in mActivity and
 * reports page start and end to Umeng analytics on resume and pause, using the subclass's simple
 * class name.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;

import com.fenrobex.user.common.util.MyUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class NimBaseFragment extends TFragment {

    public Activity mActivity;
    private String name = getClass().getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(name);
        MyUtil.showLog("当前是否可见 " + isVisible());

        if (!isVisible()) {
        }
    }
}
