/*
 * Groups one set of exam readings into a serializable bean: two int pressure readings and seven
 * float lab values, with plain getters and setters and a toString for logging. All fields are
 * primitives, so a fresh instance reads 0 for every indicator. A missing reading therefore cannot
 * be told apart from a measured zero.
 */
package com.fenrobex.user.module.health.bean;

import java.io.Serializable;

public class HealthExamIndicatorbean implements Serializable {

	private static final long serialVersionUID = -4635021615711317072L;

	/**
	 * highPressure and lowVoltage are ints, so a float reading needs an explicit cast before it is
	 * stored. The cast truncates toward zero; for example, 120.8f becomes 120.
	 */
	private int highPressure;//收缩压
	private int lowVoltage;//舒张压
	private float value;//空腹血糖值
	private float cholesterol;//总胆固醇
	private float highDensityLipoprotein;//高密度脂蛋白
	private float lowDensityLipoprotein;//低密度脂蛋白
	private float urinaryAlbumin;//尿常规蛋白
	private float urineCreatinine;//尿肌酐
	private float serumCreatinine;//血清肌酐

	public HealthExamIndicatorbean() {
	}

	/**
	 * Parameter order follows field order. The last seven parameters are all float, so swapping
	 * two of them in a call compiles without error and stores each value in the wrong field.
	 */
	public HealthExamIndicatorbean(int highPressure, int lowVoltage,
			float value, float cholesterol, float highDensityLipoprotein,
			float lowDensityLipoprotein, float urinaryAlbumin,
			float urineCreatinine, float serumCreatinine) {
		this.highPressure = highPressure;
		this.lowVoltage = lowVoltage;
		this.value = value;
		this.cholesterol = cholesterol;
		this.highDensityLipoprotein = highDensityLipoprotein;
		this.lowDensityLipoprotein = lowDensityLipoprotein;
		this.urinaryAlbumin = urinaryAlbumin;
		this.urineCreatinine = urineCreatinine;
		this.serumCreatinine = serumCreatinine;
	}

	public int getHighPressure() {
		return highPressure;
	}

	public void setHighPressure(int highPressure) {
		this.highPressure = highPressure;
	}

	public int getLowVoltage() {
		return lowVoltage;
	}

	public void setLowVoltage(int lowVoltage) {
		this.lowVoltage = lowVoltage;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public float getCholesterol() {
		return cholesterol;
	}

	public void setCholesterol(float cholesterol) {
		this.cholesterol = cholesterol;
	}

	public float getHighDensityLipoprotein() {
		return highDensityLipoprotein;
	}

	public void setHighDensityLipoprotein(float highDensityLipoprotein) {
		this.highDensityLipoprotein = highDensityLipoprotein;
	}

	public float getLowDensityLipoprotein() {
		return lowDensityLipoprotein;
	}

	public void setLowDensityLipoprotein(float lowDensityLipoprotein) {
		this.lowDensityLipoprotein = lowDensityLipoprotein;
	}

	public float getUrinaryAlbumin() {
		return urinaryAlbumin;
	}

	public void setUrinaryAlbumin(float urinaryAlbumin) {
		this.urinaryAlbumin = urinaryAlbumin;
	}

	public float getUrineCreatinine() {
		return urineCreatinine;
	}

	public void setUrineCreatinine(float urineCreatinine) {
		this.urineCreatinine = urineCreatinine;
	}

	public float getSerumCreatinine() {
		return serumCreatinine;
	}

	public void setSerumCreatinine(float serumCreatinine) {
		this.serumCreatinine = serumCreatinine;
	}

	/**
	 * Lists every field in declaration order. Floats use Java's float formatting, so a stored 5f
	 * prints as 5.0.
	 */
	@Override
	public String toString() {
		return "HealthExamIndicatorbean [highPressure=" + highPressure
				+ ", lowVoltage=" + lowVoltage + ", value=" + value
				+ ", cholesterol=" + cholesterol + ", highDensityLipoprotein="
				+ highDensityLipoprotein + ", lowDensityLipoprotein="
				+ lowDensityLipoprotein + ", urinaryAlbumin=" + urinaryAlbumin
				+ ", urineCreatinine=" + urineCreatinine + ", serumCreatinine="
				+ serumCreatinine + "]";
	}

}
