/*
 * Response that pairs a SugarChartBeanV4 with a noRecordTips text beside the BaseRespone message
 * and code. The constructors range from empty, through message and code only, to all four values.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;

public class SugarChartResponse extends BaseRespone {

	private String noRecordTips;
	private SugarChartBeanV4 sugarChart;
	
	public SugarChartResponse() {
		
	}
	
	/**
	 * Fills only the base message and code, so noRecordTips and sugarChart stay null.
	 */
	public SugarChartResponse(String errMsg, int errCode) {
		super(errMsg, errCode);
	}

	/**
	 * Passes the message and code to the base, then stores the tips text and chart as given, with
	 * no null checks.
	 */
	public SugarChartResponse(String errMsg, int errCode, String noRecordTips, SugarChartBeanV4 sugarChart) {
		super(errMsg, errCode);
		this.noRecordTips = noRecordTips;
		this.sugarChart = sugarChart;
	}

	public String getNoRecordTips() {
		return noRecordTips;
	}

	public void setNoRecordTips(String noRecordTips) {
		this.noRecordTips = noRecordTips;
	}

	public SugarChartBeanV4 getSugarChart() {
		return sugarChart;
	}

	public void setSugarChart(SugarChartBeanV4 sugarChart) {
		this.sugarChart = sugarChart;
	}

	@Override
	public String toString() {
		return "SugarChartResponse{" +
				"noRecordTips='" + noRecordTips + '\'' +
				", sugarChart=" + sugarChart +
				"} " + super.toString();
	}
}
