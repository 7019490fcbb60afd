/*
 * Paged search result list that also shows the keyword and a hint given as a string resource.
 */
package com.fenrobex.user.module.pub.view;

import android.support.annotation.StringRes;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.module.pub.bean.SearchResultItem;

import java.util.List;

public interface ISearchResultView extends IRefreshLoadMoreView<SearchResultItem> {
    void showSearchkeyWord(String text);

    void showSearchTip(@StringRes int resId);

    /**
     * Redeclared here with the concrete SearchResultItem list type in the signature.
     */
    @Override
    void showLoadResult(List<SearchResultItem> contactBeans);
}
