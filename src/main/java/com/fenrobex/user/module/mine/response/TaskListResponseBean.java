/*
 * Response carrying a list of TaskBean entries, set either by the constructor or by setRecordList.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.api.bean.TaskBean;

import java.util.List;

public class TaskListResponseBean extends BaseRespone {
	private List<TaskBean> recordList;

	public TaskListResponseBean() {
		super();
	}

	/**
	 * Keeps the given list reference rather than copying it, so later changes to that list are
	 * visible here.
	 */
	public TaskListResponseBean(List<TaskBean> recordList) {
		super();
		this.recordList = recordList;
	}

	public List<TaskBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<TaskBean> recordList) {
		this.recordList = recordList;
	}

	
}
