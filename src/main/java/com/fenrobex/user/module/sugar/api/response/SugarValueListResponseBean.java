/*
 * Response that holds a package-private list of SugarValueBean records beside the BaseRespone
 * fields; the list stays null until it is set.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.List;

public class SugarValueListResponseBean extends BaseRespone {

	List<SugarValueBean> recordList;

	public List<SugarValueBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<SugarValueBean> recordList) {
		this.recordList = recordList;
	}


}
