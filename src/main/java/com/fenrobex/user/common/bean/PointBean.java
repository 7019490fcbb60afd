/*
 * Holds one points record, an id with an added and a deducted amount plus text for the operation,
 * a remark and a time, with copyFrom, setData and getData moving all six fields between instances.
 */
package com.fenrobex.user.common.bean;

public class PointBean {
	private Integer id; 	//Description:记录id
	private Integer addValue; 	//Description:增加积分值
	private Integer reduceValue; 	//Description:减少积分值
	private String operation; 	//Description:操作描述
	private String remark; 	//Description:备注
	private String time; 	//Description:时间

	public PointBean() {
	}
	
	public PointBean(Integer id, Integer addValue, Integer reduceValue, String operation, String remark, String time) {
		this.id = id;
		this.addValue = addValue;
		this.reduceValue = reduceValue;
		this.operation = operation;
		this.remark = remark;
		this.time = time;
	}

	/**
	 * Copies all six fields as references; a null argument throws NullPointerException.
	 */
	public void copyFrom(PointBean copyed) {
		id = copyed.id;
		addValue = copyed.addValue;
		reduceValue = copyed.reduceValue;
		operation = copyed.operation;
		remark = copyed.remark;
		time = copyed.time;
	}

	public void setData(PointBean copyed) {
		copyFrom(copyed);
	}

	/**
	 * Returns a new instance so that setters called on the copy leave this one unchanged.
	 */
	public PointBean getData() {
		PointBean copyed = new PointBean();
		copyed.copyFrom(this);
		return copyed;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setAddValue(Integer addValue) {
		this.addValue = addValue;
	}

	public void setReduceValue(Integer reduceValue) {
		this.reduceValue = reduceValue;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTime(String time) {
		this.time = time;
	}


	public Integer getId() {
		return id;
	}

	public Integer getAddValue() {
		return addValue;
	}

	public Integer getReduceValue() {
		return reduceValue;
	}

	public String getOperation() {
		return operation;
	}

	public String getRemark() {
		return remark;
	}

	public String getTime() {
		return time;
	}

}
