/*
 * Carries a diet list query. The date range, page and query type are plain fields, while the
 * patient and act ids go through BaseRequest's setters. The constructor only stores values and
 * checks none of them.
 */
package com.fenrobex.user.module.diet.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 饮食记录列表：按日期（type 为 DietUtil.TYPE_DATE，取 startDate 那一天）或按页
 * （type 为 DietUtil.TYPE_PAGE，取 startDate 到 endDate 之间的第 page 页）查询。
 */
public class DietRecordListRequestBean extends BaseRequest {

	private String startDate;
	private String endDate;
	private int page;
	private int type;

	/**
	 * The caller supplies the act id last, as the other diet requests do.
	 */
	public DietRecordListRequestBean(int patientId, String startDate, String endDate, int page, int type, int actId) {
		// The implicit super() runs first, and the setters then fill in every field.
		setPatientId(patientId);
		setStartDate(startDate);
		setEndDate(endDate);
		setPage(page);
		setType(type);
		// The act id is set last, after all the query fields.
		setActId(actId);
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
