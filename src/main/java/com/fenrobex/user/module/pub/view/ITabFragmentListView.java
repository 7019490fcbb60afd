/*
 * Tab screen contract that sets the search hint, title and top-right menu from string resources,
 * then receives the tab fragments and their titles to display.
 */
package com.fenrobex.user.module.pub.view;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.fenrobex.common.base.AbstractBaseView;

import java.util.List;

public interface ITabFragmentListView extends AbstractBaseView {
    void showSearchTips(@StringRes int searchTip);

    void showActivityTitle(@StringRes int resId);

    void showRightTopMenu(@StringRes int topMenuRes);

    void showCategoriesFragment(List<? extends Fragment> tabFragments,String[] titles, int size);
}
