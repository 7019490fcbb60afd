/*
 * Attaches a list of DailyMedicalRecordBean entries to a response. The three-argument constructor
 * passes message and code to the parent and stores the list. The empty constructor leaves the list
 * null, to be filled later through setDateRecordList.
 */
package com.fenrobex.user.module.medicine.api.response;

import com.fenrobex.common.net.BaseRespone;
import com.fenrobex.user.module.medicine.api.bean.DailyMedicalRecordBean;

import java.util.List;

/**
 * Extends the BaseRespone from com.fenrobex.common.net, not the one in user.base.wapi that the
 * other responses here use.
 */
public class MedicalRecordResponse extends BaseRespone {
	private List<DailyMedicalRecordBean> dateRecordList;

	public MedicalRecordResponse() {
		super();
	}

	public MedicalRecordResponse(String message, int code, List<DailyMedicalRecordBean> dateRecords) {
		super(message, code);
		this.dateRecordList = dateRecords;
	}

	public List<DailyMedicalRecordBean> getDateRecordList() {
		return dateRecordList;
	}

	public void setDateRecordList(List<DailyMedicalRecordBean> dateRecordList) {
		this.dateRecordList = dateRecordList;
	}

	/**
	 * Prints the list, then appends the parent's own toString output.
	 */
	@Override
	public String toString() {
		return "MedicalRecordResponse{" +
				"dateRecordList="+dateRecordList +"} " + super.toString();
	}
}
