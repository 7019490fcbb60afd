/*
 * Fragment that shows the small-tool list for one category on a shared list base class.
 * newInstance stores the category under "type", and initData hands those arguments to
 * SmallToolListPresenter, which builds a fixed item list locally.
 */
package com.fenrobex.user.module.calculate.fragment;

import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.calculate.adapter.SmallToolItemListAdapter;
import com.fenrobex.user.module.calculate.api.bean.SmallToolItemBean;
import com.fenrobex.user.module.calculate.presenter.SmallToolListPresenter;

/**
 * description：小工具列表Fragment
 */
public class SmallToolListFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<SmallToolListPresenter, SmallToolItemBean, SmallToolItemListAdapter> {


    public static SmallToolListFragment newInstance(int smallToolCategory){
        Bundle bundle = new Bundle();
        bundle.putInt("type", smallToolCategory);

        SmallToolListFragment fragment = new SmallToolListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // The presenter reads "type" and fills the list in this same call.
        mPresenter.parseIntent(getArguments());
    }

    @Override
    protected boolean isRefreshEnable() {
        // Refresh, scroll-bottom loading and footer loading are all switched off, because the
        // items are a fixed set built by the presenter and not fetched in pages.
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    public void initAdapter() {
        mAdapter =  new SmallToolItemListAdapter(getContext());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_refresh_loadmore_scrollview;
    }
}
