/*
 * Serializable holder for a patient's blood glucose upper and lower bounds, tied to a patient id
 * and a doctor id, with a limit and a time-types string. Data moves between instances by copying
 * field by field: copyFrom and setData overwrite the receiver, and getData hands out a new copy.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

/**
 * 血糖上下限
 * 
 */
public class UplowValueBean implements Serializable {

	private static final long serialVersionUID = -6369496442784885861L;

	private Integer id;
	private Integer patientId;
	private Integer doctorId;
	private Float upper;
	private Float lower;
	private Integer limit;
	private String timeTypes;

	public UplowValueBean() {

	}

	/**
	 * Any argument may be null, since every field is a wrapper type or a String.
	 */
	public UplowValueBean(Integer id, Integer patientId, Integer doctorId, Float upper, Float lower, Integer limit, String timeTypes) {
		super();
		this.id = id;
		this.patientId = patientId;
		this.doctorId = doctorId;
		this.upper = upper;
		this.lower = lower;
		this.limit = limit;
		this.timeTypes = timeTypes;
	}

	// -------------- boiler plate -----------------
	public void copyFrom(UplowValueBean src) {
		// Copies references rather than deep values, and a null src throws NullPointerException.
		// Integer, Float and String are immutable, so the receiver shares no mutable state with
		// src afterwards.
		this.id = src.id;
		this.patientId = src.patientId;
		this.doctorId = src.doctorId;
		this.upper = src.upper;
		this.lower = src.lower;
		this.limit = src.limit;
		this.timeTypes = src.timeTypes;
	}

	/**
	 * Returns a fresh instance, so callers can change the copy without altering this bean.
	 */
	public UplowValueBean getData() {
		UplowValueBean dst = new UplowValueBean();
		dst.copyFrom(this);
		return dst;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public Integer getId() {
		return id;
	}

	public Integer getLimit() {
		return limit;
	}

	public Float getLower() {
		return lower;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public String getTimeTypes() {
		return timeTypes;
	}

	public Float getUpper() {
		return upper;
	}

	public void setData(UplowValueBean src) {
		copyFrom(src);
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setLower(Float lower) {
		this.lower = lower;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setTimeTypes(String timeTypes) {
		this.timeTypes = timeTypes;
	}

	public void setUpper(Float upper) {
		this.upper = upper;
	}

	@Override
	public String toString() {
		// patientId and doctorId are left out of the text.
		return "UplowValueBean [id=" + id + ", upper=" + upper + ", lower="
				+ lower + ", limit=" + limit + ", timeTypes=" + timeTypes + "]";
	}

}
