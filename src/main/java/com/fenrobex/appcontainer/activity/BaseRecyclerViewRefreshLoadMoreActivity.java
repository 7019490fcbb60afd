/*
 * RecyclerView version of the refresh and load-more screen. initView looks up the refresh layout,
 * empty view and RecyclerView in a fixed layout, configures the RecyclerView from subclass hooks,
 * then installs the adapter that initAdapter must create. Items are AdapterViewItem:
 * showLoadResult passes each page to the adapter's addItems and clearDataList empties it.
 */
package com.fenrobex.appcontainer.activity;

import android.support.annotation.ColorInt;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.appcontainer.R;
import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.commonlib.view.PullToRefreshView;

import java.util.List;

public abstract class BaseRecyclerViewRefreshLoadMoreActivity<P extends BasePullToRefreshPresenter, A extends BaseRecyclerViewAdapter> extends
    AbstractRefreshLoadMoreActivity<P, AdapterViewItem, RecyclerView> {

    protected A mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_refreshlist_recyclerview;
    }

    @Override
    public void initView() {
        // All views are searched inside refreshViewContainer from the layout given by
        // getLayoutResId.
        View inflateLayout = findViewById(R.id.refreshViewContainer);

        // 加载刷新控件 控制type
        mRefreshLayout = (PullToRefreshView) inflateLayout.findViewById(R.id.refresh_layout);
        mRootEmptyView = (ScrollView) inflateLayout.findViewById(R.id.emptyview);
        mTvEmptyview = (TextView) inflateLayout.findViewById(R.id.emptyview_tv);
        mRefreshView = inflateLayout.findViewById(R.id.refresh_recyclerview);

        int refreshViewBackgroundColor = getRefreshViewBackgroundColor();
        // 0 counts as no color chosen and keeps the layout's background.
        if (refreshViewBackgroundColor != 0) {
            mRefreshView.setBackgroundColor(refreshViewBackgroundColor);
        }

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // RecyclerView cannot lay out items without a layout manager, so a null one stops startup
        // here.
        if (layoutManager == null) {
            throw new IllegalArgumentException("LayoutManager can not be null");
        }

        mRefreshView.setLayoutManager(layoutManager);
        mRefreshView.setHasFixedSize(true);
        int[] refreshViewPadding = getRefreshViewPadding();
        // Padding is applied only for a four-value array in left, top, right, bottom order.
        if (refreshViewPadding != null && refreshViewPadding.length == 4) {
            mRefreshView.setPadding(refreshViewPadding[0], refreshViewPadding[1], refreshViewPadding[2], refreshViewPadding[3]);
        }

        mRefreshView.setItemAnimator(new DefaultItemAnimator());

        int cacheSize = getItemViewCacheSize();
        // Only positive sizes are applied; 0 or below keeps RecyclerView's own cache size.
        if (cacheSize > 0) {
            mRefreshView.setItemViewCacheSize(cacheSize);
        }

        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRefreshView.addItemDecoration(itemDecoration);
        }

        // initAdapter must assign mAdapter; it runs after the layout manager and decoration are
        // set, and a null adapter throws here.
        initAdapter();
        if (mAdapter == null) {
            throw new IllegalArgumentException(" Adapter can not be null ,must complete init in initAdapter ");
        }
        mRefreshView.setAdapter(mAdapter);
    }

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    protected int getItemViewCacheSize() {
        return DEFAULT_VIEW_CACHE_SIZE;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    @ColorInt
    protected int getRefreshViewBackgroundColor() {
        return 0;
    }

    protected abstract void initAdapter();

    @Override
    public void showLoadResult(List<AdapterViewItem> configurator) {
        // The list is made visible before the new items go to the adapter.
        showAddEntry(false);
        mAdapter.addItems(configurator);
    }

    @Override
    public void clearDataList() {
        mAdapter.clear();
    }

    /**
     * Default count of off-screen item views kept ready, returned by getItemViewCacheSize.
     */
    public static final int DEFAULT_VIEW_CACHE_SIZE = 5;

    @Override
    public void initData() {

    }

    @Override
    protected int[] getRefreshViewPadding() {
        return super.getRefreshViewPadding();
    }
}
