/*
 * Base for screens that refresh by pulling the header. loadData and onHeaderRefresh both run the
 * subclass's doRequest, and loadData first shows the loading view when showLoadingDialog is
 * overridden to return true.
 */
package com.fenrobex.appcontainer.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.view.IRefreshView;
import com.fenrobex.commonlib.view.PullToRefreshView;

public abstract class AbstractBaseRefreshPresenter<V extends IRefreshView>
        extends BasePresenter<V>
        implements PullToRefreshView.OnHeaderRefreshListener {

    @Override
    public void loadData() {
        if (showLoadingDialog()) {
            if (isAlive()) {
                getView().showLoading();
            }
        }
        doRequest();
    }


    protected boolean showLoadingDialog() {
        return false;
    }


    @Override
    public void onFailureCallBack(int flag, String msg, String tag) {
        if (isAlive()) {
            getView().dismissLoading();

            if (isTagMatch(tag)) {
                mViewRef.get().showNoResult(msg);
            } else {
                handleFailureMsg(msg);
            }

            return;
        }

        handleOtherResponseFailure(flag, msg, tag);

    }


    protected abstract boolean isTagMatch(String tag);


    protected void handleOtherResponseFailure(int flag, String msg, String tag) {
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {

    }

    @Override
    public void parseIntent(Bundle extras) {

    }

    protected abstract void doRequest();

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        doRequest();
    }
}
