/*
 * Request body with nothing beyond the base fields, built from an action id and optionally patient
 * and doctor ids.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class CommonRequestBean extends BaseRequest {
	
	public CommonRequestBean(int actId) {
		super();
		this.setActId(actId);
	}

	public CommonRequestBean(int actId, int userId, int doctorId) {
		super();
		this.setActId(actId);
		this.setPatientId(userId);
		this.setDoctorId(doctorId);
	}


	
}
