/*
 * Request body for paged list queries, carrying a page number on top of the base request fields.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class CommonListRequestBean extends BaseRequest {
	
	private int page;

	public CommonListRequestBean() {
		super();
	}

	public CommonListRequestBean(int page) {
		super();
		this.setPage(page);
	}

	/**
	 * The userId argument is stored as the patient id.
	 */
	public CommonListRequestBean(int actId, int userId, int doctorId, int page) {
		super();
		this.setPage(page);
		this.setPatientId(userId);
		this.setDoctorId(doctorId);
		this.setActId(actId);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	
}
