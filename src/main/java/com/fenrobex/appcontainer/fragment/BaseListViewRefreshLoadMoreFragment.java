/*
 * ListView version of the load-more fragment that finds its views by fixed ids in
 * layout_refresh_loadmore_scrollview and shows items through an adapter of type A. initView looks
 * up the views, styles the list, sets up the action button, then requires initAdapter to assign
 * mAdapter before attaching it. loadData and clearData go straight to that adapter, and
 * setListener adds the presenter as item click listener when isOnItemClick is true.
 */
package com.fenrobex.appcontainer.fragment;

import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.appcontainer.R;
import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.commonlib.view.PullToRefreshView;

import java.util.List;

/**
 * templated class -
 * for coding speed up,don't need to add custom implements
 */
public abstract class BaseListViewRefreshLoadMoreFragment<P extends BasePullToRefreshPresenter, T, A extends BaseAdapter<T>> extends AbstractRefreshLoadMoreFragment<P, T, ListView> {

    /**
     * Must be assigned by initAdapter, or initView throws.
     */
    protected A mAdapter;

    @Override
    public void initView() {
        if (null == mRefreshView) {
            mRefreshView = (ListView) (mContentView.findViewById(R.id.listView));
        }
        //close footer and header divider back
        mRefreshView.setFooterDividersEnabled(false);
        mRefreshView.setHeaderDividersEnabled(false);

        // This runs after mRefreshView is found, so overrides can use it.
        customizeListView();

        if (null == mRefreshLayout) {
            mRefreshLayout = (PullToRefreshView) (mContentView.findViewById(R.id.refresh_layout));
        }

        if (null == mRootEmptyView) {
            mRootEmptyView = (ScrollView) (mContentView.findViewById(R.id.emptyview));
        }

        if (null == mTvEmptyview) {
            mTvEmptyview = (TextView) mContentView.findViewById(R.id.emptyview_tv);
        }

        // If the lookup or cast throws, the trace is printed and mTvAction stays null, which
        // initExtraActionButton and setListener then skip.
        try {
            if (null == mTvAction) {
                mTvAction = (TextView) mContentView.findViewById(R.id.emptyview_tv_action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must come after the mTvAction lookup so the button text and background apply to a
        // real view.
        initExtraActionButton();

        initAdapter();
        if (null == mAdapter) {
            throw new IllegalArgumentException("Adapter can not be null ,must complete init in initAdapter");
        }
        // An adapter that is already set is kept when initView runs again.
        if (null == mRefreshView.getAdapter()) {
            mRefreshView.setAdapter(mAdapter);
        }
    }

    protected void customizeListView() {
        // For example, a null drawable sets height 0 and no divider, hiding the lines, while a
        // drawable uses getDividerHeight, whose default is 0, so both usually need overriding.
        Drawable divider = getDividerDrawable();
        if (null != divider) {
            mRefreshView.setDivider(divider);
            int dividerHeight = getDividerHeight();
            mRefreshView.setDividerHeight(dividerHeight);
        } else {//hide listview default divider
            mRefreshView.setDividerHeight(0);
            mRefreshView.setDivider(null);
        }

        int[] padding = getAdapterViewPadding();
        if (null != padding && 4 == padding.length) {
            mRefreshView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    @Override
    public void setListener() {
        // The base listeners are set first, then the item click listener, which needs the
        // presenter to implement AdapterView.OnItemClickListener.
        super.setListener();

        if (isOnItemClick()) {
            mRefreshView.setOnItemClickListener((AdapterView.OnItemClickListener) mPresenter);
        }
    }

    protected Drawable getDividerDrawable() {
        return null;
    }

    protected int getDividerHeight() {
        return 0;
    }

    @Override
    protected void loadData(List<T> addList) {
        mAdapter.addItems(addList);
    }

    @Override
    protected void clearData() {
        mAdapter.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_refresh_loadmore_scrollview;
    }

}
