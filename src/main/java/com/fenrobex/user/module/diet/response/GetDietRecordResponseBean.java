/*
 * Response that carries one DietBean on top of the BaseRespone fields; the DietBean is null until
 * setDiet is called.
 */
package com.fenrobex.user.module.diet.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.diet.bean.DietBean;

public class GetDietRecordResponseBean extends BaseRespone {

	private DietBean diet;

	public DietBean getDiet() {
		return diet;
	}

	public void setDiet(DietBean diet) {
		this.diet = diet;
	}

	
}
