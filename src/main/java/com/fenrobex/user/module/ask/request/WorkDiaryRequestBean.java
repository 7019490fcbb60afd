/*
 * Builds a paged work diary request for one doctor: the act, doctor and patient ids go to
 * BaseRequest setters, and page and type stay here.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class WorkDiaryRequestBean extends BaseRequest {

	private int page;
	private int type;

	public WorkDiaryRequestBean(int actId, int doctorId, int page, int patientId, int type) {
		super();
		setActId(actId);
		setDoctorId(doctorId);
		setPage(page);
		setPatientId(patientId);
		setType(type);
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
