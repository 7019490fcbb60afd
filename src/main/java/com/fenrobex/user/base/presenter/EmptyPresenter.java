/*
 * Container presenter that hosts the sugar record list fragment and does nothing else: it parses
 * no intent, loads no data, sends no requests and ignores both callbacks.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.sugar.fragment.SugarRecordListFragment;

public class EmptyPresenter extends
        BaseFragmentContainerPresenter<AbstractBaseView> {
    @Override
    public void parseIntent(Bundle bundle) {
    }

    @Override
    public void cancelRequest() {
    }

    @Override
    public void loadData() {
    }

    /**
     * The tag is the class name of the fragment that getFragment creates, which keeps the two in
     * step.
     */
    @Override
    public String getFragmentTag() {
        return SugarRecordListFragment.class.getName();
    }

    @Override
    public Fragment getFragment() {
        return SugarRecordListFragment.newInstance();

    }

    @Override
    public void onFailureCallBack(int tag, String code, String msg) {

    }

    @Override
    public <T> void onSuccessCallBack(T data, String type) {

    }
}
