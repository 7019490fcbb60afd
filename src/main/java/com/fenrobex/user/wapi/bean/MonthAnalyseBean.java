/*
 * Holds one month's blood glucose summary: counts of tests and of high, low and normal readings,
 * the highest and lowest values, a further count named standdard, and the date and value of the
 * last low reading. It implements Serializable rather than Parcelable, so it travels through Java
 * serialization. copyFrom, getData and setData copy all nine fields.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

public class MonthAnalyseBean implements Serializable {
	private Integer test; //测量总次数
	private Integer high; //高血糖次数
	private Integer low; //低血糖次数
	private Float highest; //最高血糖值
	private Float lowest; //最低血糖值
	private Integer normal; //正常次数
	private Integer standdard;
	private String latelyDate; //上次低血糖日期
	private String latelyValue; //上次低血糖值

	public MonthAnalyseBean() {
		super();
	}

	public MonthAnalyseBean(Integer test, Integer high, Integer low,
			Float highest, Float lowest, Integer normal, Integer standdard,
			String latelyDate, String latelyValue) {
		super();
		this.test = test;
		this.high = high;
		this.low = low;
		this.highest = highest;
		this.lowest = lowest;
		this.normal = normal;
		this.standdard = standdard;
		this.latelyDate = latelyDate;
		this.latelyValue = latelyValue;
	}

	/**
	 * Any field that is null in data becomes null here as well; data itself must be non-null.
	 */
	public void copyFrom(MonthAnalyseBean data) {
		test = data.test;
		high = data.high;
		low = data.low;
		highest = data.highest;
		lowest = data.lowest;
		normal = data.normal;
		standdard = data.standdard;
		latelyDate = data.latelyDate;
		latelyValue = data.latelyValue;
	}
	
	/**
	 * Returns a new instance with the same nine values. The fields are immutable wrapper and
	 * String types, so the copy and the source change independently.
	 */
	public MonthAnalyseBean getData() {
		MonthAnalyseBean result = new MonthAnalyseBean();
		result.copyFrom(this);
		return result;
	}
	
	public Integer getHigh() {
		return high;
	}
	
	public Float getHighest() {
		return highest;
	}
	
	public String getLatelyDate() {
		return latelyDate;
	}
	
	public String getLatelyValue() {
		return latelyValue;
	}

	public Integer getLow() {
		return low;
	}

	public Float getLowest() {
		return lowest;
	}

	public Integer getNormal() {
		return normal;
	}

	public Integer getStanddard() {
		return standdard;
	}

	public Integer getTest() {
		return test;
	}

	public void setData(MonthAnalyseBean data) {
		copyFrom(data);
	}

	public void setHigh(Integer high) {
		this.high = high;
	}

	public void setHighest(Float highest) {
		this.highest = highest;
	}

	public void setLatelyDate(String latelyDate) {
		this.latelyDate = latelyDate;
	}

	public void setLatelyValue(String latelyValue) {
		this.latelyValue = latelyValue;
	}

	public void setLow(Integer low) {
		this.low = low;
	}

	public void setLowest(Float lowest) {
		this.lowest = lowest;
	}

	public void setNormal(Integer normal) {
		this.normal = normal;
	}

	public void setStanddard(Integer standdard) {
		this.standdard = standdard;
	}

	public void setTest(Integer test) {
		this.test = test;
	}

}
