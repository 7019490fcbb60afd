/*
 * Chart data that extends ChartBean's x and y value strings with two more value series.
 */
package com.fenrobex.user.module.plus.bean;

import com.fenrobex.user.common.bean.ChartBean;

public class WeightBmiChartBean extends ChartBean {
	private String values2;
	private String values3;

	public WeightBmiChartBean() {
		super();
	}

	/**
	 * Forwards x and y to ChartBean's constructor and keeps the two extra series here.
	 */
	public WeightBmiChartBean(String xValues, String yValues, String values2, String values3) {
		super(xValues, yValues);
		this.values2 = values2;
		this.values3 = values3;
	}

	public String getValues2() {
		return values2;
	}

	public void setValues2(String values2) {
		this.values2 = values2;
	}

	public String getValues3() {
		return values3;
	}

	public void setValues3(String values3) {
		this.values3 = values3;
	}

	/**
	 * Leaves out null series. With only values2="70" set and a parent string P, the result is
	 * "WeightBmiChartBean [values2=70, toString()=P]".
	 */
	@Override
	public String toString() {
		return "WeightBmiChartBean ["
				+ (values2 != null ? "values2=" + values2 + ", " : "")
				+ (values3 != null ? "values3=" + values3 + ", " : "")
				+ (super.toString() != null ? "toString()=" + super.toString() : "") + "]";
	}
}
