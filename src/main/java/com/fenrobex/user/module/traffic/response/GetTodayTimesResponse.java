/*
 * Response holding a count of times, a day total and a current flow amount, each filled through a
 * plain setter and read back through its getter.
 */
package com.fenrobex.user.module.traffic.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class GetTodayTimesResponse extends BaseRespone {

	private int times;
	private int totalDay;
	private int currentFlow;
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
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
}
