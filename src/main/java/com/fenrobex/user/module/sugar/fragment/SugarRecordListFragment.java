/*
 * Supplies the adapter for a list of date-grouped records whose loading, refresh and paging come
 * from BaseSecondaryListViewRefreshLoadMoreFragment, and reloads that list whenever a
 * SugarUpdateEvent arrives.
 */
package com.fenrobex.user.module.sugar.fragment;

import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.sugar.adapter.SugarRecordListAdapter;
import com.fenrobex.user.module.sugar.api.bean.DateGroupSugarRecordBean;
import com.fenrobex.user.module.sugar.api.bean.SugarUpdateEvent;
import com.fenrobex.user.module.sugar.presenter.SugarRecordListPresenter;

/**
 * Desc: 血糖记录列表
 */
public class SugarRecordListFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<SugarRecordListPresenter, DateGroupSugarRecordBean,SugarRecordListAdapter> {

    public static SugarRecordListFragment newInstance() {
        return new SugarRecordListFragment();
    }

    @Override
    public void initAdapter() {
        mAdapter=new SugarRecordListAdapter(getContext());
    }

    @Override
    protected boolean isRegisteEvent() {
        // Opts into event registration; handleEvent below acts only on SugarUpdateEvent and
        // ignores every other message.
        return true;
    }

    @Override
    protected <E> void handleEvent(E msg) {
        if (msg instanceof SugarUpdateEvent) {
            reload();
        }
    }
}
