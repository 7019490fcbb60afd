/*
 * Base for paged lists with pull-down refresh, load-more at the footer or scroll bottom, and item
 * clicks. pageNum starts at 1 and is reset by loadData and header refresh. It rises by one after
 * each response that matches isTagMatch, so the next doRequest fetches the following page. An
 * empty page 1 shows the no-result state, and an empty later page reports no more. In lazy mode,
 * requests are gated by inherited visibility and initialisation flags.
 */
package com.fenrobex.appcontainer.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.net.BaseRespone;
import com.fenrobex.commonlib.view.PullToRefreshView;

/**
 * <pre>
 * Desc: 带下拉刷新和上拉加载的presenter基类
 * </pre>
 */
public abstract class BasePullToRefreshPresenter<V extends IRefreshLoadMoreView>
        extends BasePresenter<V>
        implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnScrollBottomListener,
        PullToRefreshView.OnFooterRefreshListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "BasePullToRefresh";
    /**
     * The 1-based page that doRequest implementations should fetch next.
     */
    protected int pageNum = 1;
    /**
     * Set when a lazy fetch goes through. The next scroll-bottom callback clears it instead of
     * loading, and a matching success response also clears it.
     */
    protected boolean interceptRequest;
    protected boolean isLazyMode = false;

    @Override
    public void loadData() {
        if (showLoadingDialog()) {
            if (isAlive()) {
                getView().showLoading();
            }
        }

        pageNum = 1;

        doRequest();
    }

    protected boolean showLoadingDialog() {
        return false;
    }

    @Override
    protected void prepareFetchData() {
        // Outside lazy mode nothing happens here; in lazy mode the list restarts at page 1.
        if (isLazyMode()) {
            pageNum = 1;
            prepareFetchData(true);
        }
    }

    protected boolean isLazyMode() {
        return isLazyMode;
    }

    public void setLazyMode(boolean lazyMode) {
        isLazyMode = lazyMode;
    }

    @Override
    public boolean prepareFetchData(boolean forceUpdate) {

        if (isLazyMode()) {
            // Once past page 1 and visible, nothing is intercepted; otherwise the base decides,
            // and a positive answer on page 1 marks the page visible.
            if (pageNum > 1 && isVisibleToUser) {
                interceptRequest = false;
            } else {
                interceptRequest = super.prepareFetchData(forceUpdate);
                if (interceptRequest && pageNum == 1) {
                    isVisibleToUser = true;
                }
            }
        }
        return interceptRequest;
    }

    /**
     * 请求数据
     */
    protected abstract void doRequest();

    @Override
    public void onDestroy() {
        if (isAlive()) {
            getView().dismissLoading();
        }
        super.onDestroy();
    }


    @Override
    public void onFailureCallBack(int flag, String msg, String tag) {

        if (isAlive()) {
            getView().dismissLoading();

            // On page 1 a failure shows the no-result message; on later pages the items already
            // shown stay and only the message is handled.
            if (isTagMatch(tag)) {
                if (pageNum == 1) {
                    mViewRef.get().showNoResult(msg);
                } else {
                    handleFailureMsg(msg);
                }
            } else {
                handleOtherResponseFailure(flag, msg, tag);
            }

        }
    }


    protected void handleOtherResponseFailure(int flag, String msg, String tag) {
    }

    protected abstract boolean isTagMatch(String tag);

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        if (isAlive()) {
            if (isTagMatch(tag)) {
                // Old items are cleared only for a first-page response, so later pages leave the
                // shown items in place.
                if (pageNum == 1) {
                    mViewRef.get().clearDataList();
                }

                mViewRef.get().dismissLoading();


                if (hasData(data)) {
                    handleData(data);

                    mViewRef.get().enableRefresh();
                } else {
                    // Without data, the response must be a BaseRespone, whose error message is
                    // shown for page 1.
                    BaseRespone respone = (BaseRespone) data;
                    if (pageNum == 1) {
                        mViewRef.get().showNoResult(respone.getErrMsg());
                    } else {
                        mViewRef.get().onNoMore("没有更多了");
                    }
                }


                // The page advances even when the response had no data, so a later footer refresh
                // asks for the page after it.
                pageNum++;

                if (interceptRequest) {
                    interceptRequest = false;
                }

                return;
            }
            handleOtherResponse(data, tag);
        }
    }

    protected <T> void handleOtherResponse(T data, String tag) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        doRequest();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageNum = 1;
        doRequest();
    }


    /**
     * 处理数据
     *
     * @param object
     * @param <T>
     */
    protected abstract <T> void handleData(T object);

    /**
     * 是否有数据
     *
     * @param object
     * @return
     */
    protected abstract <T> boolean hasData(T object);


    @Override
    public void onScrollBottomRefresh(int index) {

        if (isLazyMode()) {
            if (interceptRequest) {
                interceptRequest = false;
                return;
            }

            // In lazy mode a load runs only when the inherited visible and initiated flags are
            // both set.
            if (isVisibleToUser && isViewInitiated) {
                doRequest();
            }
        } else {
            doRequest();
        }
    }


    @Override
    public void parseIntent(Bundle extras) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Adapter adapter = parent.getAdapter();

        ListView v = (ListView) parent;
        // The parent must be a ListView. Positions whose index, once header rows are subtracted,
        // reaches the adapter's count are ignored.
        int index = position - v.getHeaderViewsCount();
        if (index >= adapter.getCount()) {
            return;
        }
        onItemClick(adapter.getItem(position), position);
    }

    protected abstract <T> void onItemClick(T item, int position);

}
