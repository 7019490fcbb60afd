/*
 * Holds one clinic schedule slot: an id, a content text, a weekday code, a time slot code and a
 * remark. It implements Serializable, so it travels through Java serialization. copyFrom, getData
 * and setData copy all five fields between instances.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

public class OutpatientBean implements Serializable {
	private Integer id;
	private String content; //名+医院+科室
	private Integer weekType; //星期
	private Integer timeType; //时间段
	private String remark; //备注

	public OutpatientBean() {
		super();
	}

	public OutpatientBean(Integer id, String content, Integer weekType,
			Integer timeType, String remark) {
		super();
		this.id = id;
		this.content = content;
		this.weekType = weekType;
		this.timeType = timeType;
		this.remark = remark;
	}
	
	/**
	 * data must be non-null; any null field in it is copied as it is.
	 */
	public void copyFrom(OutpatientBean data) {
		id = data.id;
		content = data.content;
		weekType = data.weekType;
		timeType = data.timeType;
		remark = data.remark;
	}

	public String getContent() {
		return content;
	}
	
	/**
	 * Returns a new instance with the same five values. All are String or Integer, so the two
	 * objects can be changed separately.
	 */
	public OutpatientBean getData() {
		OutpatientBean result = new OutpatientBean();
		result.copyFrom(this);
		return result;
	}
	public Integer getId() {
		return id;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public Integer getTimeType() {
		return timeType;
	}
	
	public Integer getWeekType() {
		return weekType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setData(OutpatientBean data) {
		copyFrom(data);
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTimeType(Integer timeType) {
		this.timeType = timeType;
	}
	public void setWeekType(Integer weekType) {
		this.weekType = weekType;
	}
}
