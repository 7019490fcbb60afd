/*
 * Request for one page of a class list within a category, with the act id held in BaseRequest.
 */
package com.fenrobex.user.module.mine.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class OpenClassListRequestBean extends BaseRequest {
	private int catagoryId;
	/**
	 * Stored as passed, with no range check, so whoever builds the request decides where numbering
	 * starts.
	 */
	private int page;

	public OpenClassListRequestBean() {
		super();
	}

	public OpenClassListRequestBean(int actId, int catagoryId, int page) {
		super();
		this.setActId(actId);
		this.setCatagoryId(catagoryId);
		this.setPage(page);
	}

	public int getCatagoryId() {
		return catagoryId;
	}

	public void setCatagoryId(int catagoryId) {
		this.catagoryId = catagoryId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Reports only catagoryId and page, so inherited fields such as actId never appear in this
	 * text.
	 */
	@Override
	public String toString() {
		return "OpenClassListRequestBean [catagoryId=" + catagoryId + ", page=" + page + "]";
	}

}
