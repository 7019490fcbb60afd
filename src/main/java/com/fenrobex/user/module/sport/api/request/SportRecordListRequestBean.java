/*
 * Paged request for the sport record list: the constructor sets the inherited act and patient ids
 * plus the page number, which stays zero with the empty constructor.
 */
package com.fenrobex.user.module.sport.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class SportRecordListRequestBean extends BaseRequest {
	

	private int page;

	public SportRecordListRequestBean(int actId, int patientId, int page) {
		super();
		setActId(actId);
		setPatientId(patientId);
		setPage(page);
	}
	

	public SportRecordListRequestBean()
	{		
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
