/*
 * Holds a list of RecommentList entries as the response records.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.api.bean.RecommentList;

import java.util.List;

public class RecommentResponseListBean extends BaseRespone {
	/**
	 * Declared without private, so classes in the same package can read and write it directly,
	 * bypassing the accessors.
	 */
	List<RecommentList> recordList;

	public List<RecommentList> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecommentList> recordList) {
		this.recordList = recordList;
	}
}
