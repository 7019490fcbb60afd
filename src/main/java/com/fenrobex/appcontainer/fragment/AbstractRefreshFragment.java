/*
 * Base for fragments that show one content scroll view or an empty-state view inside a
 * pull-to-refresh layout, while a presenter does the loading. initView looks up the views by the
 * ids the getters return, and it must run before setListener and the view callbacks, which use
 * mRefreshLayout without null checks. setListener connects header refresh to the presenter and,
 * when isRegisteEvent is true, registers on the default EventBus; onDestroy undoes that
 * registration and drops the view references. The presenter reports back through the IRefreshView
 * methods, which swap the empty and content views through its hideOrShowView.
 */
package com.fenrobex.appcontainer.fragment;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.appcontainer.R;
import com.fenrobex.appcontainer.presenter.AbstractBaseRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshView;
import com.fenrobex.common.base.AbstractBaseFragment;
import com.fenrobex.commonlib.view.PullToRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractRefreshFragment<P extends AbstractBaseRefreshPresenter> extends AbstractBaseFragment<P> implements IRefreshView {

    protected PullToRefreshView mRefreshLayout;

    protected TextView mTvEmptyview;

    protected ScrollView mRootEmptyView, mContentRootView;

    /**
     * E erases to Object, so with default EventBus settings any posted event matches; it is
     * forwarded to handleEvent only while isRegisteEvent returns true.
     */
    @SuppressWarnings({"unused"})
    @Subscribe
    public <E> void onMessageEvent(E event) {
        if (isRegisteEvent()) {
            handleEvent(event);
        }
    }

    @Override
    public void initData() {
        // getArguments returns null when no arguments were set, and parseIntent receives it as is.
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void initView() {
        // Each lookup is skipped when the field is already set, so a subclass may assign its own
        // view before calling super; mContentRootView is looked up on every call.
        if (null == mRefreshLayout) {
            mRefreshLayout = (PullToRefreshView) mContentView.findViewById(getRefreshLayoutResId());
        }

        if (null == mRootEmptyView) {
            mRootEmptyView = (ScrollView) mContentView.findViewById(getRootEmptyViewId());
        }

        if (null == mTvEmptyview) {
            mTvEmptyview = (TextView) mContentView.findViewById(getEmptyNoticeViewId());
        }

        mContentRootView = (ScrollView) mContentView.findViewById(getContentViewId());
    }

    @IdRes
    protected abstract int getContentViewId();

    protected int getEmptyNoticeViewId() {
        return R.id.emptyview_tv;
    }

    @IdRes
    protected int getRootEmptyViewId() {
        return R.id.emptyview;
    }

    @IdRes
    protected int getRefreshLayoutResId() {
        return R.id.refresh_layout;
    }

    protected abstract <E> void handleEvent(E object);

    @Override
    public void setListener() {
        // The isRegistered check stops a repeated setListener call from registering twice, which
        // EventBus rejects with an exception.
        if (isRegisteEvent() && !EventBus.getDefault().isRegistered(AbstractRefreshFragment.this)) {
            EventBus.getDefault().register(AbstractRefreshFragment.this);
        }

        if (isRefreshEnable()) {
            // This cast requires the presenter to implement OnHeaderRefreshListener whenever
            // refresh is enabled.
            mRefreshLayout.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) mPresenter);
        } else {
            // With refresh off, the header is hidden and disabled, so pulling down does nothing.
            mRefreshLayout.setHead(false);
            mRefreshLayout.setmHeaderAble(false);
        }

        //don't enable footer refresh as default
        mRefreshLayout.setFoot(false);
        mRefreshLayout.setmFooterAble(false);
        mRefreshLayout.setCanAutoRefresh(false);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        // showLoading does nothing, so ending the header refresh here is the only loading
        // indicator this class changes.
        mRefreshLayout.onHeaderRefreshComplete();
    }

    @Override
    public void enableRefresh() {
        //refresh always enable if support refresh
        if (isRefreshEnable()) {
            // This only turns refresh on and never turns it off.
            mRefreshLayout.setCanRefresh(true);
        }
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showNoResult(String noResultMsg) {
        // This sets the text only; switchViewState or showEmptyView decides whether it is visible.
        mTvEmptyview.setText(noResultMsg);
    }

    @Override
    public void onDestroy() {
        if (isRegisteEvent()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        mRootEmptyView = null;
        mContentRootView = null;
        mRefreshLayout = null;
        mTvEmptyview = null;

        super.onDestroy();
    }

    /**
     * The fragment's context must be an Activity for this cast to succeed.
     */
    @Override
    public void finish() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void reload() {
        mPresenter.loadData();
    }

    @Override
    public void switchViewState(boolean isEmpty) {
        // For example, isEmpty true shows mRootEmptyView and hides mContentRootView, and false
        // does the reverse.
        if (isEmpty) {
            mPresenter.hideOrShowView(mRootEmptyView, true);
            mPresenter.hideOrShowView(mContentRootView, false);
        } else {
            mPresenter.hideOrShowView(mRootEmptyView, false);
            mPresenter.hideOrShowView(mContentRootView, true);
        }
    }

    @Override
    public void showEmptyView() {
        // The content view is left as it is, so both can be visible at once.
        mPresenter.hideOrShowView(mRootEmptyView, true);
    }

    protected boolean isRegisteEvent() {
        return false;
    }

    protected abstract boolean isRefreshEnable();
}
