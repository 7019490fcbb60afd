/*
 * Contract the food search presenter drives: show the keyword, show fragments with titles matched
 * by index, and show a tip from a string resource.
 */
package com.fenrobex.user.module.food.view;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.fenrobex.common.base.AbstractBaseView;

import java.util.List;

public interface IFoodLibSearchView extends AbstractBaseView {
    void showKeyWord(String keyWord);

    void showCategoriesFragment(List<? extends Fragment> fragmentList, String[] fragmentTags);

    void showSearchTips(@StringRes int id);
}
