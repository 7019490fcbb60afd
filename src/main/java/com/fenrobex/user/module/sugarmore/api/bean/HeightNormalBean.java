/*
 * Plain holder of a chart point. value and date are data, while xAxis and yAxis are screen
 * coordinates that only hold for the view size they were computed for.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * 身高体重曲线上的一个点：数值和日期，画图时再算出它在图上的横纵坐标。
 * The screen fills value and date only; the chart view keeps one point per day and builds the
 * beans it draws with the four-argument constructor.
 */
public class HeightNormalBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private float value; //数值
	private String date; //日期 yyyy-MM-dd HH:mm:ss
	/**
	 * Float pixels, 0 until set; the no-argument constructor leaves both at 0.
	 */
	private float xAxis; //横坐标(px)
	private float yAxis; //纵坐标(px)

	public HeightNormalBean() {
		super();
	}

	public HeightNormalBean(float value, String date, float xAxis, float yAxis) {
		super();
		this.value = value;
		this.date = date;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public float getxAxis() {
		return xAxis;
	}

	public void setxAxis(float xAxis) {
		this.xAxis = xAxis;
	}

	public float getyAxis() {
		return yAxis;
	}

	public void setyAxis(float yAxis) {
		this.yAxis = yAxis;
	}

	@Override
	public String toString() {
		// Prints the value, the quoted date and both coordinates.
		return "HeightNormalBean{" +
				"value=" + value +
				", date='" + date + '\'' +
				", xAxis=" + xAxis +
				", yAxis=" + yAxis +
				'}';
	}
}
