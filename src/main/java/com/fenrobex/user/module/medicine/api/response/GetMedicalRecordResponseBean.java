/*
 * Carries the MedicalRecordBean list returned for a medical record query on top of BaseRespone.
 * The list stays null until setRecordList is called.
 */
package com.fenrobex.user.module.medicine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;

import java.util.List;

public class GetMedicalRecordResponseBean extends BaseRespone {
	private List<MedicalRecordBean> recordList;

	public GetMedicalRecordResponseBean() {
		super();
	}

	public List<MedicalRecordBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<MedicalRecordBean> recordList) {
		this.recordList = recordList;
	}
}
