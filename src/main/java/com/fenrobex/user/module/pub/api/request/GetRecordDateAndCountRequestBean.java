/*
 * Request body that asks for record day and record counts of a given type for a patient.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetRecordDateAndCountRequestBean extends BaseRequest {
	
	private int type;
	
	public GetRecordDateAndCountRequestBean() {
		super();
	}

	/**
	 * The userId argument becomes the patient id.
	 */
	public GetRecordDateAndCountRequestBean(int type, int userId, int actId) {
		super();
		this.setType(type);
		this.setPatientId(userId);
		this.setActId(actId);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
