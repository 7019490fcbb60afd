/*
 * Response that carries one MonthAnalyseBean beside the BaseRespone fields; the value stays null
 * until setMonthAnalyse is called.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.wapi.bean.MonthAnalyseBean;

public class MonthSugarValueResponseBean extends BaseRespone{

	private MonthAnalyseBean monthAnalyse;

	public MonthAnalyseBean getMonthAnalyse() {
		return monthAnalyse;
	}

	public void setMonthAnalyse(MonthAnalyseBean monthAnalyse) {
		this.monthAnalyse = monthAnalyse;
	}


}
