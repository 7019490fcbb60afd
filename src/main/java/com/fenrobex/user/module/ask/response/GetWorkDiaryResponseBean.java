/*
 * Response holding a list of WorkDiaryBean log entries, which stays null until setRecordList
 * assigns it.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.ask.bean.WorkDiaryBean;

import java.util.List;

/**
 * 获取日志数据bean类
 *
 */
public class GetWorkDiaryResponseBean extends BaseRespone {
	private List<WorkDiaryBean> recordList;

	public List<WorkDiaryBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<WorkDiaryBean> recordList) {
		this.recordList = recordList;
	}

}
