/*
 * Request that names one diet record by id. It has no no-argument constructor, so every instance
 * gets a record id, a patient id and an action id.
 */
package com.fenrobex.user.module.diet.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetDietRecordRequestBean extends BaseRequest {
	
	private int recordId;
	
	public GetDietRecordRequestBean(int patientId, int recordId, int actId) {
		setRecordId(recordId);
		setPatientId(patientId);
		setActId(actId);
	}
	
	public int getRecordId() {
		return recordId;
	}
	
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
}
