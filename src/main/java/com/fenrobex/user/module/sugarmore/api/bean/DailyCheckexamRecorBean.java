/*
 * One day's group of check-exam records as returned by SugarMoreApi.getCheckExamList: the date,
 * its week label and the records. recordDate is also public, so it can be read or written without
 * the accessors.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.util.List;

public class DailyCheckexamRecorBean {

	public String recordDate;
	protected String recordWeek;
	/**
	 * The getter returns this same list object; it stays null until set.
	 */
	private List<CheckExamRecordBean> recordList;

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getRecordWeek() {
		return recordWeek;
	}

	public void setRecordWeek(String recordWeek) {
		this.recordWeek = recordWeek;
	}

	public List<CheckExamRecordBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CheckExamRecordBean> recordList) {
		this.recordList = recordList;
	}

	@Override
	public String toString() {
		return "DailyCheckexamRecorBean{" +
				"recordDate='" + recordDate + '\'' +
				", recordWeek='" + recordWeek + '\'' +
				", recordList=" + recordList +
				'}';
	}
}
