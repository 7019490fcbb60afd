/*
 * Reply to the login calls: the account id, patient record, mobile area, base info and a second
 * patient record. The presenter reads the patient and base info to decide where to navigate.
 */
package com.fenrobex.user.module.login.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.module.login.api.bean.BaseInfo;

import java.io.Serializable;

public class LoginResponseBean extends BaseRespone implements Serializable {

	private int id;
	private PatientBean patient;
	private int mobileArea;
	private BaseInfo baseinfo;
	private TslPatientBean tslPatient;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setPatient(PatientBean patient){
		this.patient = patient;
	}

	public PatientBean getPatient(){
		return patient;
	}

	public void setMobileArea(int mobileArea){
		this.mobileArea = mobileArea;
	}

	public int getMobileArea(){
		return mobileArea;
	}

	public BaseInfo getBaseinfo() {
		return baseinfo;
	}

	public void setBaseinfo(BaseInfo baseinfo) {
		this.baseinfo = baseinfo;
	}

	public TslPatientBean getTslPatient() {
		return tslPatient;
	}

	public void setTslPatient(TslPatientBean tslPatient) {
		this.tslPatient = tslPatient;
	}

	/**
	 * Lists id, patient, mobileArea and baseinfo, then appends the superclass string, so the
	 * common response fields show after the closing brace.
	 */
	@Override
	public String toString() {
		return "LoginResponseBean{" +
				"id=" + id +
				", patient=" + patient +
				", mobileArea=" + mobileArea +
				", baseinfo=" + baseinfo +
				"} " + super.toString();
	}
}
