/*
 * Base for list-style fragments that refresh on pull-down, load more from the footer or at the
 * scroll bottom, and show an empty state with an optional action button. Subclasses supply the
 * view type V and item type T, look up the views in initView, and provide loadData, clearData and
 * the feature switches. bindView attaches the presenter and may register on the default EventBus;
 * setListener then casts the presenter to each PullToRefreshView listener whose switch is on. The
 * presenter reports back through showLoadResult, showNoResult, onNoMore and dismissLoading, which
 * move the screen between the list and the empty view.
 */
package com.fenrobex.appcontainer.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreWithExtraActionView;
import com.fenrobex.common.base.AbstractBaseFragment;
import com.fenrobex.commonlib.view.PullToRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @param <V> is RefreshView type such as ListView,ExpandableListView...
 * @param <T> is data type included by List
 * @param <P> is {@link BasePullToRefreshPresenter} type
 */
public abstract class AbstractRefreshLoadMoreFragment<P extends BasePullToRefreshPresenter, T, V extends View> extends AbstractBaseFragment<P> implements IRefreshLoadMoreWithExtraActionView<T> {
    private static final String TAG = "AbstractRefresh";

    /**
     * Assigned by the subclass initView; showAddEntry toggles it against mRootEmptyView.
     */
    protected V mRefreshView;

    protected PullToRefreshView mRefreshLayout;

    protected TextView mTvEmptyview, mTvAction;

    protected ScrollView mRootEmptyView;

    @Override
    public void bindView() {
        // The presenter is bound before registration, so it is attached before any event can reach
        // handleEvent.
        mPresenter.bindView(AbstractRefreshLoadMoreFragment.this);
        if (isRegisteEvent()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @SuppressWarnings({"unused"})
    @Subscribe
    public <E> void onMessageEvent(E event) {
        if (isRegisteEvent()) {
            handleEvent(event);
        }
    }

    protected abstract <E> void handleEvent(E event);

    @Override
    public void initData() {
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void setListener() {
        // Each enabled switch requires the presenter to implement the matching PullToRefreshView
        // listener interface, or the cast throws.
        if (isRefreshEnable()) {
            mRefreshLayout.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) mPresenter);
        } else {
            mRefreshLayout.setHead(false);
            mRefreshLayout.setmHeaderAble(false);
        }
        //for load more back
        if (isOnFooter()) {
            mRefreshLayout.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) mPresenter);
        } else {
            // Turning the footer off hides and disables it and also stops auto refresh.
            mRefreshLayout.setFoot(false);
            mRefreshLayout.setmFooterAble(false);
            //don't support auto refresh on footer and on scrollbottom
            mRefreshLayout.setCanAutoRefresh(false);
        }
        // Auto refresh is switched off when either the footer or scroll-bottom switch is off; for
        // example, footer on and scroll-bottom off still reaches setCanAutoRefresh(false) in the
        // else branch.
        if (isOnScrollBottom()) {
            mRefreshLayout.setOnScrollBottomListener((PullToRefreshView.OnScrollBottomListener) mPresenter);
        } else {
            //don't support auto refresh on footer and on scrollbottom
            mRefreshLayout.setCanAutoRefresh(false);
        }

        // mTvAction stays null when the layout has no action view, and then no click listener is
        // set.
        if (isExtraActionEnable() && null != mTvAction) {
            mTvAction.setOnClickListener(v -> doExtraAction());
        }
    }


    @Override
    public void initEmptyView() {
    }

    /**
     * For example, a text resource of 0 hides the button, while a nonzero resource sets the text,
     * applies the background if one is given, and shows the button; subclasses call this after
     * looking up mTvAction.
     */
    protected void initExtraActionButton() {
        if (isExtraActionEnable() && null != mTvAction) {
            int res = getExtraActionButtonTextRes();
            if (0 == res) {
                showActionButton(false);
            } else {
                mTvAction.setText(res);
                Drawable drawable = getExtraActionButtonBackground();
                if (null != drawable) {
                    setActionBackground(drawable);
                }
                showActionButton(true);
            }
        }
    }

    @Override
    public void setActionText(String text) {
        if (null != mTvAction) {
            mTvAction.setText(text);
        }
    }

    @Override
    public void setActionBackground(Drawable drawable) {
        // A null drawable leaves the current background unchanged.
        if (null == drawable) return;
        if (null != mTvAction) {
            mTvAction.setBackground(drawable);
        }
    }

    @Override
    public void showActionButton(boolean show) {
        mPresenter.hideOrShowView(mTvAction, show);
    }

    @Override
    public void showLoadResult(List<T> dataList) {
        // The empty view is hidden first, then loadData adds the rows through the subclass.
        showAddEntry(false);//hide when has result
        loadData(dataList);
    }

    @Override
    public void clearDataList() {
        clearData();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void enableRefresh() {
        //refresh always enable if support refresh
        if (isRefreshEnable()) {
            // The refresh flag is set from the footer switch, so refresh on with the footer off
            // gives setCanRefresh(false).
            mRefreshLayout.setCanRefresh(isOnFooter());
        }
    }

    @Override
    public void onNoMore(String errMsg) {
        Log.e(TAG, "com.fenrobex.appcontainer.fragment.AbstractRefreshLoadMoreFragment.onNoMore.[errMsg = " + errMsg);
        // The footer is hidden and auto refresh stopped whatever the switches are, but the done
        // message is shown only when footer loading is on.
        mRefreshLayout.setFoot(false);
        mRefreshLayout.setCanAutoRefresh(false);
        if (isOnFooter()) mRefreshLayout.setDoneRefresh(errMsg);
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showNoResult(String noResultMsg) {
        mTvEmptyview.setText(noResultMsg);

        showAddEntry(true);

        // The action button is shown with the empty state only when the extra action is enabled.
        if (isExtraActionEnable())
            showActionButton(true);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showAddEntry(boolean isShow) {
        // The empty view appears only when isShowAddEntry and isShow are both true; in every other
        // case the list is shown, so an override returning false keeps the list visible even after
        // showNoResult.
        if (isShowAddEntry() && isShow) {
            mRootEmptyView.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        } else {
            mRootEmptyView.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowAddEntry() {
        return true;
    }

    //show isRegiste or not, default is no regist
    protected boolean isRegisteEvent() {
        return false;
    }

    @Override
    public void dismissLoading() {
        // Both header and footer states are ended, since either kind of load may be the one
        // finishing.
        mRefreshLayout.onHeaderRefreshComplete();
        mRefreshLayout.onFooterRefreshComplete();
    }

    @Override
    public void onDestroy() {
        if (isRegisteEvent()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        // Here super.onDestroy runs before the view references are dropped.
        super.onDestroy();

        mRootEmptyView = null;
        mRefreshLayout = null;
        mRefreshView = null;
        mTvEmptyview = null;
        mTvAction = null;
    }

    @Override
    public void finish() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void reload() {
        mPresenter.loadData();
    }

    protected abstract boolean isRefreshEnable();

    protected abstract boolean isOnFooter();

    protected abstract boolean isOnScrollBottom();

    /**
     * Read by the ListView subclass to set the presenter as its item click listener.
     */
    protected abstract boolean isOnItemClick();

    protected boolean isExtraActionEnable() {
        return false;
    }

    /**
     * Returning 0 makes initExtraActionButton hide the button.
     */
    @StringRes
    protected abstract int getExtraActionButtonTextRes();

    protected abstract Drawable getExtraActionButtonBackground();

    protected abstract void doExtraAction();

    protected abstract void loadData(List<T> addList);

    protected abstract void clearData();

    public abstract void initAdapter();

    /**
     * Padding in left, top, right, bottom order; subclasses apply it only when the array has
     * exactly four entries, so null leaves the padding unchanged.
     */
    protected int[] getAdapterViewPadding() {
        return null;
    }
}
