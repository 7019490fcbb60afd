/*
 * Takes IRefreshLoadMoreView's methods typed to HealthyEvaluationItem rows and adds only a title
 * setter.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;

/**
 * The list of the health evaluations of one category, titled at runtime.
 */
public interface IHealthyEvaluationListView extends IRefreshLoadMoreView<HealthyEvaluationItem> {

    void showPageTitle(String title);
}
