/*
 * View contract for a medicine list: callers pass dictionary items to show categories, or a string
 * resource id for an empty-result or failed-search tip.
 */
package com.fenrobex.user.module.medicine.view;

import android.support.annotation.StringRes;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.pub.bean.DictionItemBean;

import java.util.List;

public interface IMedicineListView extends AbstractBaseView
{
	/**
	 * 切换成药品分类Fragment显示
	 */
	public void showCategoriesFragment(List<DictionItemBean> dictionItems);
	
	/**
	 * 搜索结果为空或搜索出错时给出提示
	 * 
	 * @param resId
	 */
	public void showSearchTips(@StringRes int resId);
}
