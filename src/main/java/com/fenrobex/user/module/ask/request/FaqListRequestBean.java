/*
 * Builds a paged request for one FAQ category, with the act id supplied by the caller and passed
 * to BaseRequest.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class FaqListRequestBean extends BaseRequest {

	private int categoryId;
	/**
	 * The page is stored as given; nothing here checks its range.
	 */
	private int page;

	public FaqListRequestBean(int actId, int categoryId, int page) {
		super();
		setActId(actId);
		setCategoryId(categoryId);
		setPage(page);
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
