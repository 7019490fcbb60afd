/*
 * Contract for a refreshable, pageable food library list that also shows categories, highlights
 * the category at an index and shows the current category name.
 */
package com.fenrobex.user.module.food.view;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.module.food.api.bean.FoodLibCategoryBean;

import java.util.List;

public interface IFoodLibListView<T> extends IRefreshLoadMoreView<T> {
    void showCategories(List<FoodLibCategoryBean> categoryList);

    void setSelectedItem(int index);

    void showCategoryName(String categoryName);
}
