/*
 * Response payload holding a list of InspectBean records. The list is null until setRecordList
 * stores the given list by reference.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugarmore.api.bean.InspectBean;

import java.util.List;

public class GetHydCfyzResponseBean extends BaseRespone {

	private List<InspectBean> recordList;

	public List<InspectBean> getRecordList() {
		return this.recordList;
	}

	public void setRecordList(List<InspectBean> paramList) {
		this.recordList = paramList;
	}
}
