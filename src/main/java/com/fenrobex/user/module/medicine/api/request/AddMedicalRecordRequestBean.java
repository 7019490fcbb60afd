/*
 * Builds a request that carries a list of MedicalRecordBean entries and a remark on top of
 * BaseRequest's act id and patient id. The four-argument constructor takes every value from the
 * caller. The list-only constructor takes the patient id from GlobeConfig and sets a fixed act id.
 */
package com.fenrobex.user.module.medicine.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;

import java.util.List;

public class AddMedicalRecordRequestBean extends BaseRequest {
	private List<MedicalRecordBean> medical;
	private String remark;

	public AddMedicalRecordRequestBean(int act_id, int patient_id,
			List<MedicalRecordBean> medical, String remark) {
		super();
		setActId(act_id);
		setPatientId(patient_id);
		setMedical(medical);
		setRemark(remark);

	}

	/**
	 * Leaves remark null.
	 */
	public AddMedicalRecordRequestBean(List<MedicalRecordBean> list) {
		super();
		setPatientId(GlobeConfig.getPatientId());
		setMedical(list);
		setActId(20302);
	}

	public AddMedicalRecordRequestBean() {
		super();
	}

	public List<MedicalRecordBean> getMedical() {
		return medical;
	}

	public void setMedical(List<MedicalRecordBean> medical) {
		this.medical = medical;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
