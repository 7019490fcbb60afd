/*
 * Holds one cart entry's numeric fields (id, count, status, orderId, patientId) as a Serializable
 * value object. Values come in through the full constructor or the setters. copyFrom is the one
 * place that copies all five fields, and both setData and getData reuse it. Every field is a boxed
 * Integer, so any of them may be null.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

public class BuycartBean implements Serializable {

	private Integer id;

	private Integer count;

	private Integer status;

	private Integer orderId;
	private Integer patientId;

	public BuycartBean() {
		super();
	}

	public BuycartBean(Integer id, Integer count, Integer status,
			Integer orderId, Integer patientId) {
		super();
		this.id = id;
		this.count = count;
		this.status = status;
		this.orderId = orderId;
		this.patientId = patientId;
	}

	/**
	 * Copies each field from valueObj into this bean. A null valueObj throws NullPointerException
	 * on the first read, so no field changes.
	 */
	public void copyFrom(BuycartBean valueObj) {
		this.id = valueObj.id;
		this.count = valueObj.count;
		this.status = valueObj.status;
		this.orderId = valueObj.orderId;
		this.patientId = valueObj.patientId;
	}

	public void setData(BuycartBean valueObj) {
		this.copyFrom(valueObj);
	}

	/**
	 * Returns a fresh instance filled by copyFrom. The fields are immutable Integers, so later
	 * setters on the copy leave this bean unchanged.
	 */
	public BuycartBean getData() {
		BuycartBean valueObj = new BuycartBean();
		valueObj.copyFrom(this);
		return valueObj;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getId() {
		return id;
	}

	public Integer getCount() {
		return count;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public Integer getPatientId() {
		return patientId;
	}

}
