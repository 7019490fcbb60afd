/*
 * Contract for search screens: show a tip given by a string resource id plus the search text, and
 * show the list of past search terms.
 */
package com.fenrobex.user.base.view;

import android.support.annotation.StringRes;

import com.fenrobex.common.base.AbstractBaseView;

import java.util.List;

public interface ISearchBaseView extends AbstractBaseView{

    void showSearchTip(@StringRes int resId,String searchText);

    void showSearchHistory(List<String> historyList);

}
