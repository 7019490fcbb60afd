/*
 * Response for the checklist category request; it adds the list of category records to the shared
 * BaseRespone fields.
 */
package com.fenrobex.user.module.calculate.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListCategoryBean;

import java.util.ArrayList;

/**
 * expand BaseRespone
 */
public class GetCheckListCategoryResponseBean extends BaseRespone {

	private ArrayList<EmsCheckListCategoryBean> recordList;

	/**
	 * Returns null when the reply carried no record list.
	 */
	public ArrayList<EmsCheckListCategoryBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(ArrayList<EmsCheckListCategoryBean> recordList) {
		this.recordList = recordList;
	}

}
