/*
 * View contract for paged lists: it receives loaded pages, shows no-more and no-result messages,
 * clears data, and toggles refresh and an add entry.
 */
package com.fenrobex.appcontainer.view;

import com.fenrobex.common.base.AbstractBaseView;

import java.util.List;

public interface IRefreshLoadMoreView<T> extends AbstractBaseView{
    void showLoadResult(List< T> datas);

    void onNoMore(String msg);

    void showNoResult(String msg);
    void clearDataList();

    void showAddEntry(boolean isShow);
    void enableRefresh();
    
    void initEmptyView();
}
