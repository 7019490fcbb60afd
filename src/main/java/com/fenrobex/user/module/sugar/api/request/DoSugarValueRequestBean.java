/*
 * Request body that sends one sugar reading together with an action id and a patient id.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

public class DoSugarValueRequestBean extends BaseRequest {

	private SugarValueBean sugar;

	/**
	 * <b>功能说明: </b>默认构造
	 */
	public DoSugarValueRequestBean() {
		super();
	}

	/**
	 * The caller supplies the action id rather than it being fixed; the no-arg constructor leaves
	 * all three values unset.
	 */
	public DoSugarValueRequestBean(int actId, int patientId, SugarValueBean sugar) {
		super();
		setActId(actId);
		setPatientId(patientId);
		setSugar(sugar);
	}

	public SugarValueBean getSugar() {
		return sugar;
	}

	public void setSugar(SugarValueBean sugar) {
		this.sugar = sugar;
	}

}
