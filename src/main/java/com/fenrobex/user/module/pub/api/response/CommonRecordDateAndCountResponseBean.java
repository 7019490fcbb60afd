/*
 * Response holding two totals, days and records, for the record-count query.
 */
package com.fenrobex.user.module.pub.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class CommonRecordDateAndCountResponseBean extends BaseRespone {
	
	/**
	 * Both totals default to 0 when the no-argument constructor is used.
	 */
	private int totalDay;
	private int totalRecord;
	
	public CommonRecordDateAndCountResponseBean() {
		super();
	}

	public CommonRecordDateAndCountResponseBean(int totalDay, int totalRecord) {
		super();
		this.totalDay = totalDay;
		this.totalRecord = totalRecord;
	}

	public int getTotalDay() {
		return totalDay;
	}

	public void setTotalDay(int totalDay) {
		this.totalDay = totalDay;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
}
