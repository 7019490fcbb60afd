/*
 * Response payload carrying a BloodPressureChartBean, a tips string for the empty case and a list
 * of BloodBean records. The message and status are passed to BaseRespone.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.plus.api.bean.BloodPressureChartBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;

import java.util.List;

public class BloodPressureListResponseBean extends BaseRespone{

	private BloodPressureChartBean chart;//图表
	private String noRecordtips;//空提示
	private List<BloodBean> recordList;//血压数据

	public BloodPressureListResponseBean() {
	}
	
	/**
	 * Sets only the message and status, leaving the chart, tips and records null.
	 */
	public BloodPressureListResponseBean(String message , int status) {
		super(message, status);
	}

	/**
	 * Fills every field at once. The list is stored as given, not copied, so later changes to it
	 * show through getRecordList.
	 */
	public BloodPressureListResponseBean(String message, int status, BloodPressureChartBean chart, String noRecordtips, List<BloodBean> recordList) {
		super(message, status);
		this.chart = chart;
		this.noRecordtips = noRecordtips;
		this.recordList = recordList;
	}

	public List<BloodBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<BloodBean> recordList) {
		this.recordList = recordList;
	}

	public BloodPressureChartBean getChart() {
		return chart;
	}

	public void setChart(BloodPressureChartBean chart) {
		this.chart = chart;
	}

	public String getNoRecordtips() {
		return noRecordtips;
	}

	public void setNoRecordtips(String noRecordtips) {
		this.noRecordtips = noRecordtips;
	}

	@Override
	public String toString() {
		// Includes BaseRespone's toString at the end, after this class's three fields.
		return "BloodPressureListResponseBean{" +
				"chart=" + chart +
				", noRecordtips='" + noRecordtips + '\'' +
				", recordList=" + recordList +
				"} " + super.toString();
	}
}
