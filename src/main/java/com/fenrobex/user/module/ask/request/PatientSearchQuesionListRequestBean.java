/*
 * Builds a paged question search by keyword and type; the act id comes from the caller and goes to
 * BaseRequest.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class PatientSearchQuesionListRequestBean extends BaseRequest {

	/**
	 * Stored as given, with no trimming or null check.
	 */
	private String keyword;
	private int page;
	private int type;

	public PatientSearchQuesionListRequestBean(int actId, String keyword, int page, int type) {
		super();
		setActId(actId);
		setKeyword(keyword);
		setPage(page);
		setType(type);
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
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
