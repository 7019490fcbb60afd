/*
 * Chart point for one blood sugar reading: axis positions, value, type code, time and date
 * strings. Its compareTo sorts points from highest value to lowest.
 */
package com.fenrobex.user.module.sugar.api.bean;

public class SugarChartBean implements Comparable<SugarChartBean> {

	private Float xAxis;// 横坐标
	private Float yAxis;// 纵坐标
	private Float sugarValue;
	private Integer sugarType;
	private String recordTime;
	private String recordDate;

	public SugarChartBean() {
	}

	public SugarChartBean(Float xAxis, Float yAxis, Float sugarValue, Integer sugarType, String recordTime, String recordDate) {
		super();
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.sugarValue = sugarValue;
		this.sugarType = sugarType;
		this.recordTime = recordTime;
		this.recordDate = recordDate;
	}

	public Float getxAxis() {
		return xAxis;
	}

	public void setxAxis(Float xAxis) {
		this.xAxis = xAxis;
	}

	public Float getyAxis() {
		return yAxis;
	}

	public void setyAxis(Float yAxis) {
		this.yAxis = yAxis;
	}

	public Float getSugarValue() {
		return sugarValue;
	}

	public void setSugarValue(Float sugarValue) {
		this.sugarValue = sugarValue;
	}

	public Integer getSugarType() {
		return sugarType;
	}

	public void setSugarType(Integer sugarType) {
		this.sugarType = sugarType;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	@Override
	public String toString() {
		return "SugarChartBean [xAxis=" + xAxis + ", yAxis=" + yAxis + ", sugarValue=" + sugarValue + ", sugarType=" + sugarType + ", recordTime="
				+ recordTime + ", recordDate=" + recordDate + "]";
	}

	/**
	 * A null value on either bean is replaced by 0.0f before comparing, so sorting writes into the
	 * compared objects, the argument included.
	 */
	@Override
	public int compareTo(SugarChartBean another) {
		/** 进行比较 */

		if (getSugarValue() == null) {
			setSugarValue(0.0f);
		}

		if (another.getSugarValue() == null) {
			another.setSugarValue(0.0f);
		}

		int result = 0;
		// 首先比较两个值的大小
		if (getSugarValue() > another.getSugarValue()) {
			result = 1;
		} else if (getSugarValue().floatValue() == another.getSugarValue().floatValue()) {
			result = 0;
		} else {
			result = -1;
		}

		// 比较时间的大小
		if (result == 0) {
			// Equal values fall back to recordDate order, which throws if either date is null.
			result = getRecordDate().compareTo(another.getRecordDate());
		}

		// Negating reverses both orders, so sorting is descending. For example, 7.5 against 6.0
		// gives result 1 and returns -1, putting 7.5 first; on equal values the later recordDate
		// comes first.
		return 0 - result;
	}

}
