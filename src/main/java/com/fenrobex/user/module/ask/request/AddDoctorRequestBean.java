package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 *
 * @description	关注取关医生
 */
public class AddDoctorRequestBean extends BaseRequest {
	
	
	// as the doctor's page sends it: 1 apply, 2 exclusive, 0 and 4 end the relation
	private int type;
	
	/**
	 * Type is stored unchecked, so values other than 0 or 1 are sent as given.
	 */
	public AddDoctorRequestBean(int patientId, int doctorId, int type) {
		super();
		setPatientId(patientId);
		setDoctorId(doctorId);
		setType(type);
		setActId(30204);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	

}
