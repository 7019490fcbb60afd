/*
 * Search index view that updates its action state by page index and clears recent searches.
 */
package com.fenrobex.user.module.pub.view;

import com.fenrobex.user.base.view.ISearchBaseView;

public interface ISearchIndexView extends ISearchBaseView {

    void updateSearchActionState(int initPageIndex);
    void clearRecentSearch() ;
}
