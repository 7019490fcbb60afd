/*
 * Declares the callbacks for a screen that shows check categories, pages a list of check items
 * (isMore tells a fresh list from a further page) and highlights a position.
 */
package com.fenrobex.user.module.calculate.view;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListBean;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListCategoryBean;

import java.util.ArrayList;

public interface IFitOrAvoidListView extends AbstractBaseView {

	void showEmsCheckCategory(ArrayList<EmsCheckListCategoryBean> categoryList);

	void updateFitOrAvoidList(ArrayList<EmsCheckListBean> checkList, boolean isMore);

	void setSelectedItem(int position);

}
