/*
 * Base for list screens that put a scrolling view V inside a PullToRefreshView and hand header
 * refresh, footer load and scroll-to-bottom callbacks to the presenter P. bindView attaches this
 * view to the presenter and registers with EventBus, and onDestroy unregisters. The isXxx hooks
 * are read again by setListener, enableRefresh, onNoMore and dismissLoading, so a subclass should
 * keep their answers fixed for the activity's lifetime. Presenter results arrive through onNoMore,
 * showNoResult and dismissLoading, and showAddEntry swaps between the empty view and V.
 */
package com.fenrobex.appcontainer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.base.activity.AbstractBaseActivity;
import com.fenrobex.commonlib.view.PullToRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractRefreshLoadMoreActivity<P extends BasePullToRefreshPresenter, T, V extends View> extends AbstractBaseActivity<P> implements
    IRefreshLoadMoreView<T> {

    /**
     * Any String posted on EventBus with this value makes a live instance reload;
     * BaseRefreshLoadMoreActivity.ADD_RECOND_EVENT_TAG holds the same string, so one post reaches
     * both kinds of screen.
     */
    public static final String UPDATE_PAGE_TAG = "addRecondEventTag";
    protected PullToRefreshView mRefreshLayout;// 刷新控件
    protected ScrollView mRootEmptyView;// 暂无的页面

    protected TextView mTvEmptyview;// 暂无记录

    /**
     * Must be assigned in initView together with mRefreshLayout, mRootEmptyView and mTvEmptyview
     * before setListener or any show method runs, since those dereference them.
     */
    protected V mRefreshView;

    @Override
    protected boolean interceptMultiTouch() {
        return true;   //默认防止多点触摸
    }

    @Override
    protected void bindView() {
        mPresenter.bindView(this);// 绑定view

        // Guarded because EventBus throws when the same subscriber is registered twice, as would
        // happen if bindView ran again.
        if (!EventBus.getDefault().isRegistered(this)) {//注册到事件总线
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 收到页面更新事件时重新加载数据
     *
     * @param config
     */
    @Subscribe
    public void onMessageEvent(String config) {
        // EventBus hands every posted String to this method, so strings other than the tag are
        // ignored.
        if (TextUtils.equals(UPDATE_PAGE_TAG, config)) {
            mPresenter.loadData();
        }
    }

    @Override
    public void initEmptyView() {
    }

    /**
     * 刷新 是否使能
     *
     * @return
     */
    protected boolean isRefreshEnable() {
        return true;
    }

    /**
     * 是否可以触发item点击事件 默认为包含
     *
     * @return
     */
    protected boolean isOnItemClick() {
        return true;
    }

    /**
     * 滚动至底部 自动加载 使能
     *
     * @return
     */
    protected boolean isOnScrollBottom() {
        return true;
    }

    /**
     * 是否 在底部 刷新 默认 包含 默认为包含
     *
     * @return
     */
    protected boolean isOnFooter() {
        return true;
    }
    @Override
    public void setListener() {

        if (isRefreshEnable()) {
            // The presenter must implement each PullToRefreshView listener interface cast to in
            // this method, otherwise these casts throw ClassCastException.
            mRefreshLayout.setOnHeaderRefreshListener(((PullToRefreshView.OnHeaderRefreshListener) mPresenter));
        } else {
            mRefreshLayout.setHead(false);
            mRefreshLayout.setmHeaderAble(false);
        }

        if (isOnFooter()) {
            mRefreshLayout.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) mPresenter);
            if (isOnScrollBottom()) {
                mRefreshLayout.setOnScrollBottomListener((PullToRefreshView.OnScrollBottomListener) mPresenter);
            } else {
                mRefreshLayout.setCanAutoRefresh(false);
            }
        } else {
            // Without a footer, pull-up and auto-load are switched off and the data is loaded
            // right here; the footer branch only registers listeners and loads nothing.
            mRefreshLayout.setFoot(false);
            mRefreshLayout.setmFooterAble(false);
            mRefreshLayout.setCanAutoRefresh(false);
            mPresenter.loadData();// 手动触发 刷新具体数据
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void enableRefresh() {
        if (isRefreshEnable()) {
            // The footer setting, not the header one, decides whether pulling is allowed again.
            mRefreshLayout.setCanRefresh(this.isOnFooter());
        }
    }

    @Override
    public void onNoMore(String configurator) {
        onNoMore(configurator, false);
    }

    public void onNoMore(String configurator, boolean reLoadData) {
        // Auto-load and the footer are turned off in every case; the done message appears only on
        // screens that have a footer, and reLoadData is passed through unchanged.
        mRefreshLayout.setCanAutoRefresh(false);
        mRefreshLayout.setFoot(false);
        if (isOnFooter()) {
            mRefreshLayout.setDoneRefresh(configurator, reLoadData);
        }
    }

    @Override
    public void showNoResult(String configurator) {
        mTvEmptyview.setText(configurator);
        // The message is set first so the empty view appears with it already in place.
        showAddEntry(true);
    }

    @Override
    public void showAddEntry(boolean config) {
        // 添加控制
        if (config) {
            // true shows the empty view and hides mRefreshView, false does the reverse.
            mPresenter.hideOrShowView(mRootEmptyView, true);
            mPresenter.hideOrShowView(mRefreshView, false);
        } else {
            mPresenter.hideOrShowView(mRootEmptyView, false);
            mPresenter.hideOrShowView(mRefreshView, true);
        }
    }

    @Override
    public void dismissLoading() {
        mRefreshLayout.onHeaderRefreshComplete();
        // The header always completes; the footer completes only when the screen has one and the
        // layout still has it enabled, which setListener turns off for footer-less screens.
        if (isOnFooter()) {
            if (mRefreshLayout.ismFooterAble()) {
                mRefreshLayout.onFooterRefreshComplete();
            }
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void reload() {
    }

    protected int[] getRefreshViewPadding() {
        // null means no padding; a subclass returns {left, top, right, bottom}, for example {0,
        // 16, 0, 16}, and BaseRecyclerViewRefreshLoadMoreActivity ignores arrays of any other
        // length.
        return null;
    }
}
