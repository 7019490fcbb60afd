/*
 * Requests one page of medical records with a fixed act id. The patient id always comes from
 * GlobeConfig.getPatientId(), whichever constructor builds the request.
 */
package com.fenrobex.user.module.medicine.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

public class GetMedicalRecordRequestBean extends BaseRequest {
	private int page;

	public GetMedicalRecordRequestBean(int page, int patientId) {
		super();
		setPage(page);
		setPatientId(GlobeConfig.getPatientId());
		setActId(130117);

	}

	public GetMedicalRecordRequestBean(int page) {
		this(page, GlobeConfig.getPatientId());
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
