/*
 * Built in one step: the empty BaseRequest constructor runs, then actId and patientId are set,
 * then the amount, which has a getter but no setter.
 */
package com.fenrobex.user.module.traffic.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Adds the mobile data won in the daily draw (act 10802) to the patient's flow balance.
 */
public class AddFlowRequestBean extends BaseRequest {
	private int addFlowValue;

	public AddFlowRequestBean(int actId, int patientId, int addFlowValue) {
		super();
		setActId(actId);
		setPatientId(patientId);
		this.addFlowValue = addFlowValue;
	}

	public int getAddFlowValue() {
		return addFlowValue;
	}
}
