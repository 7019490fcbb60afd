/*
 * Refreshable, load-more list view for RecommendItemBean entries that adds no methods beyond its
 * parent.
 */
package com.fenrobex.user.module.pub.view;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;

public interface IRecommendRemarkView extends IRefreshLoadMoreView<RecommendItemBean> {
}
