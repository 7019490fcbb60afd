/*
 * Request body carrying an activity id, a patient id and a mobile number; the constructor also
 * fixes the user type to 1.
 */
package com.fenrobex.user.module.traffic.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class RechargeFlowRequestBean extends BaseRequest {

	private String mobile;
	
	/**
	 * The activity and patient ids are stored through setters inherited from the base request.
	 */
	public RechargeFlowRequestBean(int actId, int patientId, String mobile) {
		super();
		setActId(actId);
		setPatientId(patientId);
		setMobile(mobile);
		setUserType(1);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	

}
