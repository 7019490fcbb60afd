/*
 * Search container view that shows a keyword and switches its search action state using a starting
 * page index and a hint string resource.
 */
package com.fenrobex.user.module.pub.view;

import android.support.annotation.StringRes;

import com.fenrobex.user.base.view.ISearchBaseView;

public interface ISearchFragmentContainerView extends ISearchBaseView {
    void showSearchkeyWord(String keyword) ;
    void changeSearchActionState(int initPageIndex, @StringRes int searchTip);

}
