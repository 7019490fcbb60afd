/*
 * Pairs one date string with the blood sugar records for that date, as a mutable holder with no
 * checks.
 */
package com.fenrobex.user.module.sugar.api.bean;

import com.fenrobex.user.module.plus.api.bean.SugarRecordBean;

import java.util.List;

public class SugarAnalysisRecord {

	private String date;
	private List<SugarRecordBean> recordList;
	
	public SugarAnalysisRecord() {
	}
	
	
	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * getRecordList.
	 */
	public SugarAnalysisRecord(String date, List<SugarRecordBean> recordList) {
		super();
		this.date = date;
		this.recordList = recordList;
	}


	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<SugarRecordBean> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<SugarRecordBean> recordList) {
		this.recordList = recordList;
	}
	@Override
	public String toString() {
		return "SugarAnalysisRecord{date='" + date + "', recordList="
				+ recordList + "}";
	}
	
	
}
