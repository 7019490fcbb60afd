/*
 * Serializable holder of five nullable Integer fields (a record id, a count, a status and two
 * linked ids), with accessors. getData returns a new instance filled by copyFrom, and setData
 * overwrites this one from another bean.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

public class BuycartBean implements Serializable {

	private Integer id;
	private Integer count;
	private Integer status;
	private Integer orderId;
	private Integer patientId;
	
	public BuycartBean() {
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
	 * Copies all five fields. Since Integer is immutable, the result shares no mutable state with
	 * the source. A null argument throws NullPointerException.
	 */
	public void copyFrom(BuycartBean bean) {
		this.id = bean.id;
		this.count = bean.count;
		this.status = bean.status;
		this.orderId = bean.orderId;
		this.patientId = bean.patientId;
	}

	public Integer getCount() {
		return count;
	}

	public BuycartBean getData() {
		BuycartBean bean = new BuycartBean();
		bean.copyFrom(this);
		return bean;
	}

	public Integer getId() {
		return id;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setData(BuycartBean bean) {
		copyFrom(bean);
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	
}
