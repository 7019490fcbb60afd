/*
 * Plain holder of one height and weight record, with boxed numbers for each measure and text for
 * the time and remark; no method here computes or checks anything.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * 身高体重记录：身高、体重、BMI、腰围、臀围、腰臀比、备注和记录时间。
 * The record list (act 101208) returns these; adding a record (act 130116) sends one with id 0.
 * The numbers are boxed, so a value the server leaves out reads null; the screens read them through
 * StringUtil.StrTrimInt/StrTrimFloat, which turn null into 0.
 */
public class HeightBean implements Serializable {

	/**
	 * Fixed at 1 so that serialized data stays readable after the class changes, as long as the
	 * fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id; //记录id，新增时为0
	private Integer patientId; //患者id
	/**
	 * Height is a whole number of centimetres, unlike the other measures, which are Float.
	 */
	private Integer height; //身高(cm)
	private Float weight; //体重(kg)
	/**
	 * Stored as received; nothing here derives it from height and weight.
	 */
	private Float bmi; //体重指数
	private Float waistline; //腰围(cm)
	private Float hipline; //臀围(cm)
	/**
	 * Also stored as received rather than worked out from waistline and hipline.
	 */
	private Float whr; //腰臀比
	private String remark; //备注
	private String time; //记录时间 yyyy-MM-dd HH:mm:ss

	public HeightBean() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public Float getBmi() {
		return bmi;
	}

	public void setBmi(Float bmi) {
		this.bmi = bmi;
	}

	public Float getWaistline() {
		return waistline;
	}

	public void setWaistline(Float waistline) {
		this.waistline = waistline;
	}

	public Float getHipline() {
		return hipline;
	}

	public void setHipline(Float hipline) {
		this.hipline = hipline;
	}

	public Float getWhr() {
		return whr;
	}

	public void setWhr(Float whr) {
		this.whr = whr;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Lists every field; unset boxed values print as null, and remark and time are quoted.
	 */
	@Override
	public String toString() {
		return "HeightBean{" +
				"id=" + id +
				", patientId=" + patientId +
				", height=" + height +
				", weight=" + weight +
				", bmi=" + bmi +
				", waistline=" + waistline +
				", hipline=" + hipline +
				", whr=" + whr +
				", remark='" + remark + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
