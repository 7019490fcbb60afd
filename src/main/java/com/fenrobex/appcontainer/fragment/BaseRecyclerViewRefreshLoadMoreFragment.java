/*
 * RecyclerView version of the load-more fragment that finds its views by fixed ids in
 * layout_refresh_loadmore_recyclerview and shows AdapterViewItem rows through an adapter of type
 * A. initView builds the list from subclass hooks for layout manager, padding, view cache size and
 * item decoration, then requires initAdapter to assign mAdapter. Refresh, footer loading and
 * scroll-bottom loading are all on by default, so the presenter must implement each listener that
 * setListener casts it to.
 */
package com.fenrobex.appcontainer.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.appcontainer.R;
import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.commonlib.view.PullToRefreshView;

import java.util.List;

/**
 * templated class -
 * for coding speed up,don't need to add custom implements
 */
public abstract class BaseRecyclerViewRefreshLoadMoreFragment<P extends BasePullToRefreshPresenter, A extends BaseRecyclerViewAdapter> extends AbstractRefreshLoadMoreFragment<P, AdapterViewItem, RecyclerView> {
    /**
     * Default size of the cache of off-screen item views.
     */
    public static final int DEFAULT_VIEW_CACHE_SIZE = 5;

    protected A mAdapter;

    @Override
    public void initView() {
        if (null == mRefreshView) {
            mRefreshView = (RecyclerView) (mContentView.findViewById(R.id.refresh_recyclerview));
        }

        if (null == mRefreshLayout) {
            mRefreshLayout = (PullToRefreshView) (mContentView.findViewById(R.id.refresh_layout));
        }

        if (null == mRootEmptyView) {
            mRootEmptyView = (ScrollView) (mContentView.findViewById(R.id.emptyview));
        }

        if (null == mTvEmptyview) {
            mTvEmptyview = (TextView) mContentView.findViewById(R.id.emptyview_tv);
        }

        try {
            if (null == mTvAction) {
                mTvAction = (TextView) mContentView.findViewById(R.id.emptyview_tv_action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initExtraActionButton();

        // A layout manager is required, because a RecyclerView does not lay out items without one.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (null == layoutManager) {
            throw new IllegalArgumentException("LayoutManager can not be null");
        }
        mRefreshView.setLayoutManager(layoutManager);
        // This tells RecyclerView that adapter changes do not resize the view itself, so it can
        // skip a full layout pass.
        mRefreshView.setHasFixedSize(true);
        int[] padding = getAdapterViewPadding();
        if (null != padding && 4 == padding.length) {
            mRefreshView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        mRefreshView.setItemAnimator(new DefaultItemAnimator());

        int viewCacheSize = getItemViewCacheSize();
        // For example, an override returning 0 or less skips the call and keeps RecyclerView's own
        // cache size.
        if (viewCacheSize > 0) {
            mRefreshView.setItemViewCacheSize(viewCacheSize);
        }

        RecyclerView.ItemDecoration divider = getItemDecoration();
        // Returning null adds no decoration.
        if (null != divider) {
            mRefreshView.addItemDecoration(divider);
        }

        initAdapter();
        if (null == mAdapter) {
            throw new IllegalArgumentException("Adapter can not be null ,must complete init in initAdapter");
        }
        // Unlike the ListView version, the adapter is set on every call, replacing any previous
        // one.
        mRefreshView.setAdapter(mAdapter);
    }

    protected int getItemViewCacheSize() {
        return DEFAULT_VIEW_CACHE_SIZE;
    }

    @Override
    protected boolean isRefreshEnable() {
        return true;
    }

    @Override
    protected boolean isOnFooter() {
        return true;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return true;
    }

    @Override
    protected boolean isOnItemClick() {
        return true;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    protected void loadData(List<AdapterViewItem> addList) {
        mAdapter.addItems(addList);
    }

    @Override
    protected void clearData() {
        mAdapter.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_refresh_loadmore_recyclerview;
    }
}
