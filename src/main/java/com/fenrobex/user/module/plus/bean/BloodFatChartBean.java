/*
 * Chart data that extends ChartBean's x and y value strings with three more value series, each
 * held as a String.
 */
package com.fenrobex.user.module.plus.bean;

import com.fenrobex.user.common.bean.ChartBean;

public class BloodFatChartBean extends ChartBean {
	private String values2;
	private String values3;
	private String values4;

	public BloodFatChartBean() {
		super();
	}

	/**
	 * Passes the x and y strings up to ChartBean's constructor and keeps the three extra series
	 * here.
	 */
	public BloodFatChartBean(String xValues, String yValues, String values2, String values3, String values4) {
		super(xValues, yValues);
		this.values2 = values2;
		this.values3 = values3;
		this.values4 = values4;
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

	public String getValues4() {
		return values4;
	}

	public void setValues4(String values4) {
		this.values4 = values4;
	}

	/**
	 * Skips null series. For example, with only values3="1,2" set and a parent string P, the
	 * result is "BloodFatChartBean [values3=1,2, toString()=P]".
	 */
	@Override
	public String toString() {
		return "BloodFatChartBean ["
				+ (values2 != null ? "values2=" + values2 + ", " : "")
				+ (values3 != null ? "values3=" + values3 + ", " : "")
				+ (values4 != null ? "values4=" + values4 + ", " : "")
				+ (super.toString() != null ? "toString()=" + super.toString() : "") + "]";
	}

}
