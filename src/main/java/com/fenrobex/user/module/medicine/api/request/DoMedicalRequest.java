/*
 * Wraps one MedicalRecordBeanV5 in a BaseRequest whose code is fixed by the no-argument
 * constructor. The record constructor chains to it through this(), so requests built either way
 * send the same code.
 */
package com.fenrobex.user.module.medicine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBeanV5;

public class DoMedicalRequest extends BaseRequest {
	private MedicalRecordBeanV5 recordDrug;

	public DoMedicalRequest() {
		super(15030401);
	}

	public DoMedicalRequest(MedicalRecordBeanV5 record) {
		this();
		this.recordDrug = record;
	}

	public MedicalRecordBeanV5 getRecordDrug() {
		return recordDrug;
	}

	public void setRecordDrug(MedicalRecordBeanV5 recordDrug) {
		this.recordDrug = recordDrug;
	}

	@Override
	public String toString() {
		return "DoMedicalRequest{" +
				"recordDrug=" + recordDrug +
				"} " + super.toString();
	}
}
