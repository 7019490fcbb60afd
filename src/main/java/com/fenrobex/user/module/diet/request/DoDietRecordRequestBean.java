/*
 * Request body that carries one DietBean together with the BaseRequest patient id. The
 * two-argument constructor leaves the action id unset. The single-argument constructor reads the
 * patient id from GlobeConfig and sets action id 20405.
 */
package com.fenrobex.user.module.diet.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.diet.bean.DietBean;

public class DoDietRecordRequestBean extends BaseRequest {
	
	private DietBean diet;
	
	public DoDietRecordRequestBean(){}

	public DoDietRecordRequestBean(int patientId, DietBean diet) {
		setPatientId(patientId);
		setDiet(diet);
	}

	public DoDietRecordRequestBean(DietBean diet){
		setPatientId(GlobeConfig.getPatientId());
		setDiet(diet);
		setActId(20405);
	}

	public DietBean getDiet() {
		return diet;
	}

	public void setDiet(DietBean diet) {
		this.diet = diet;
	}

}
