/*
 * Response holding a list of RecommentList records.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.bean.RecommentList;

import java.util.List;

public class RecommentResponseListBean extends BaseRespone {
	
	/**
	 * Package-private rather than private, so classes in this package can read or replace it
	 * without going through the accessors.
	 */
	List<RecommentList> recordList;

	public List<RecommentList> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecommentList> recordList) {
		this.recordList = recordList;
	}

}
