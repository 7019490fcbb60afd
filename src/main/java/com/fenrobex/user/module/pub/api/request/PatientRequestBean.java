/*
 * Request body that carries patient data and a voucher id. Every constructor sets action id 20107.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.bean.PatientBean;

public class PatientRequestBean extends BaseRequest {
	
	private int voucherId;

	/**
	 * Leaves patientId, voucherId and patient unset, so voucherId stays 0 until setVoucherId is
	 * called.
	 */
	public PatientRequestBean() {
		super();
		setActId(20107);
	}

	public PatientRequestBean(int patientId, int voucherId) {
		super();
		setPatientId(patientId);
		setVoucherId(voucherId);
		setActId(20107);
	}

	/**
	 * Sent as a nested object. It is null unless set through the three-argument constructor or
	 * setPatient.
	 */
	private PatientBean patient;

	public PatientRequestBean(PatientBean patient, int patientId, int voucherId) {
		super();
		this.setPatient(patient);
		setPatientId(patientId);
		setVoucherId(voucherId);
		setActId(20107);
	}

	public int getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(int voucherId) {
		this.voucherId = voucherId;
	}

	public PatientBean getPatient() {
		return patient;
	}

	public void setPatient(PatientBean patient) {
		this.patient = patient;
	}
}
