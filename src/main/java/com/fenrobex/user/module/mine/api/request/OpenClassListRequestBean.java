/*
 * Describes a request for one page of an open class list filtered by category id; actId goes to
 * the base request.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class OpenClassListRequestBean extends BaseRequest {
	private int catagoryId;// 分类ID
	private int page;// 页

	/**
	 * Leaves catagoryId and page at 0 and calls no base setter, so the act id stays as the
	 * implicit no-argument base constructor sets it.
	 */
	public OpenClassListRequestBean() {

	}

	public OpenClassListRequestBean(int actId, int catagoryId,
			int page) {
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
	 * Lists only the two own fields; no inherited base request field appears.
	 */
	@Override
	public String toString() {
		return "OpenClassListRequestBean [catagoryId=" + catagoryId + ", page="
				+ page + "]";
	}

}
