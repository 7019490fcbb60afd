/*
 * Response that carries one SchemeInputBasicBean record beside the BaseRespone message and code,
 * and toString appends the base's output.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputBasicBean;

public class SugarStandardResponse extends BaseRespone {
	private SchemeInputBasicBean record;

	public SugarStandardResponse() {

	}

	/**
	 * Sets only the record and implicitly calls the base's no-argument constructor, so the base
	 * message and code keep whatever that constructor sets.
	 */
	public SugarStandardResponse(SchemeInputBasicBean record) {
		this.record = record;
	}

	public SugarStandardResponse(String errMsg, int errCode, SchemeInputBasicBean record) {
		super(errMsg, errCode);
		this.record = record;
	}

	public SchemeInputBasicBean getRecord() {
		return record;
	}

	public void setRecord(SchemeInputBasicBean record) {
		this.record = record;
	}

	@Override
	public String toString() {
		return "SugarStandardResponse{" +
				"record=" + record +
				"} " + super.toString();
	}
}
