/*
 * A presenter that does nothing: every callback is empty, and isResponseSuccess returns false, so
 * no response counts as a success.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.base.AbstractBaseView;

public class CompleteMemberInfoPresenter extends BasePresenter<AbstractBaseView> {


    @Override
    public void loadData() {


    }

    @Override
    public void parseIntent(Bundle intent) {

    }

    @Override
    protected boolean isResponseSuccess(int resultCode) {
        return false;
    }

    @Override
    public <T> void onSuccessCallBack(T t, String successTag) {

    }

    @Override
    public void onFailureCallBack(int resultCode, String errorMessage, String tag) {
    }

    @Override
    protected <T> void onFailureCallBack(String failureTag, T t) {

    }
}
