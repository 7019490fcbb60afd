/*
 * Response body holding one page of SportBean records; recordList stays null until setRecordList
 * is called, so a missing list reads as null rather than empty.
 */
package com.fenrobex.user.module.sport.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.List;

public class SportRecordListResponseBean extends BaseRespone {

	private List<SportBean> recordList;

	public List<SportBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<SportBean> recordList) {
		this.recordList = recordList;
	}

}
