/*
 * View contract for a sport record screen, on top of the date-time picker contract, through which
 * a presenter pushes the sport name, duration, remark, title mode and delete-button state.
 */
package com.fenrobex.user.module.sport.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;

import java.util.List;

public interface IDoSportRecordView extends IDateTimePickerView {
	void showSportName(String sportName);

	void showDeleteButton(boolean canDel);

	void showSportTimeLength(String timeLength);

	void showRemark(String remark);

	void showTitle(boolean isEdit);

	/**
	 * Overload of showRemark that takes a list of recommended items instead of a single string.
	 */
	void showRemark(List<RecommendItemBean> list);

	void clear(); //清除保存成功的数据
	
}
