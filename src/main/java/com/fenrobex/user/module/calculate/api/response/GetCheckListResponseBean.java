/*
 * Response for the checklist request; it adds the list of checklist entries to the shared
 * BaseRespone fields.
 */
package com.fenrobex.user.module.calculate.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListBean;

import java.util.ArrayList;

/**
 * expand BaseRespone
 */
public class GetCheckListResponseBean extends BaseRespone {

	private ArrayList<EmsCheckListBean> recordList;

	/**
	 * Returns null when no record list was set.
	 */
	public ArrayList<EmsCheckListBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(ArrayList<EmsCheckListBean> recordList) {
		this.recordList = recordList;
	}

}
