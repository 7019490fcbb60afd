/*
 * Chart data that carries its dates and values as single strings, plus upper and lower limit
 * floats, on top of the chartType inherited from Chart. It only stores these; the format of the
 * strings is not checked here.
 */
package com.fenrobex.user.module.sugar.api.bean;

import com.fenrobex.user.common.bean.Chart;

public class SugarChartBeanV4 extends Chart {
	private String dates;
	private String values;
	private float upLimit;
	private float lowLimit;

	public SugarChartBeanV4() {
	}

	/**
	 * Leaves chartType as the Chart no-arg constructor set it; the five-argument form below sets
	 * chartType directly.
	 */
	public SugarChartBeanV4(String dates, String values, float upLimit, float lowLimit) {
		super();
		this.dates = dates;
		this.values = values;
		this.upLimit = upLimit;
		this.lowLimit = lowLimit;
	}

	public SugarChartBeanV4(String chartType, String dates, String values, float upLimit, float lowLimit) {
		super();
		this.chartType = chartType;
		this.dates = dates;
		this.values = values;
		this.upLimit = upLimit;
		this.lowLimit = lowLimit;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public float getUpLimit() {
		return upLimit;
	}

	public void setUpLimit(float upLimit) {
		this.upLimit = upLimit;
	}

	public float getLowLimit() {
		return lowLimit;
	}

	public void setLowLimit(float lowLimit) {
		this.lowLimit = lowLimit;
	}

	@Override
	public String toString() {
		return "SugarChartBeanV4{" +
				"chartType='" + chartType + '\'' +
				", dates='" + dates + '\'' +
				", values='" + values + '\'' +
				", upLimit=" + upLimit +
				", lowLimit=" + lowLimit +
				'}';
	}
}
