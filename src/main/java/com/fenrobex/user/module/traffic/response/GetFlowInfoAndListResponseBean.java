/*
 * Response holding a day total, a current flow amount and a list of flow records, each filled
 * through a setter and read back through its getter.
 */
package com.fenrobex.user.module.traffic.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.FlowBean;

import java.util.List;

public class GetFlowInfoAndListResponseBean extends BaseRespone {

	private int totalDay;
	private int currentFlow;
	private List<FlowBean> recordList;

	public int getTotalDay() {
		return totalDay;
	}

	public void setTotalDay(int totalDay) {
		this.totalDay = totalDay;
	}

	public int getCurrentFlow() {
		return currentFlow;
	}

	public void setCurrentFlow(int currentFlow) {
		this.currentFlow = currentFlow;
	}

	public List<FlowBean> getRecordList() {
		return recordList;
	}

	/**
	 * Keeps the given list reference as it is, so null or later changes to the caller's list show
	 * through the getter.
	 */
	public void setRecordList(List<FlowBean> recordList) {
		this.recordList = recordList;
	}

}
