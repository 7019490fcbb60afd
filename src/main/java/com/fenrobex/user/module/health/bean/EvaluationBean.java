/*
 * Carries one evaluation record for a patient as serializable strings: an overall result, per-area
 * results, an evaluation time and four extra measures. copyFrom, setData and getData copy only the
 * eight fields that the full constructor takes. bmi, bloodPressure, bloodFat and sugarProtein are
 * reached only through their own getters and setters. No getter substitutes a default, so any
 * field may read back as null.
 */
package com.fenrobex.user.module.health.bean;

import java.io.Serializable;

public class EvaluationBean implements Serializable {

	private static final long serialVersionUID = -3383729019597855078L;
	
	public EvaluationBean() {
		super();
	}

	public EvaluationBean(Integer id, Integer patientId, String total,
			String sugar, String diet, String sport, String medical,
			String evaluationTime) {
		super();
		this.id = id;
		this.patientId = patientId;
		this.total = total;
		this.sugar = sugar;
		this.diet = diet;
		this.sport = sport;
		this.medical = medical;
		this.evaluationTime = evaluationTime;
	}
	private Integer id;
	private Integer patientId;
	private String total;
	private String sugar;
	private String diet;
	private String sport;
	private String medical;  
	private String evaluationTime;
	private String bmi;
	private String bloodPressure;
	private String bloodFat;
	private String sugarProtein;
	
	/**
	 * A null argument throws NullPointerException. The four extra measures on this object keep
	 * their old values; for example, a bmi already set here survives copying from a bean with a
	 * different bmi.
	 */
	public void copyFrom(EvaluationBean bean) {
		this.id = bean.id;
		this.patientId = bean.patientId;
		this.total = bean.total;
		this.sugar = bean.sugar;
		this.diet = bean.diet;
		this.sport = bean.sport;
		this.medical = bean.medical;
		this.evaluationTime = bean.evaluationTime;
	}
	
	public void setData(EvaluationBean bean) {
		copyFrom(bean);
	}

	/**
	 * The returned copy has bmi, bloodPressure, bloodFat and sugarProtein all null, whatever this
	 * bean holds, because copyFrom does not touch them.
	 */
	public EvaluationBean getData() {
		EvaluationBean bean = new EvaluationBean();
		bean.copyFrom(this);
		return bean;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setSugar(String sugar) {
		this.sugar = sugar;
	}
	public void setDiet(String diet) {
		this.diet = diet;
	}
	public void setSport(String sport) {
		this.sport = sport;
	}
	public void setMedical(String medical) {
		this.medical = medical;
	}
	public Integer getId() {
		return id;
	}
	public String getTotal() {
		return total;
	}
	public String getSugar() {
		return sugar;
	}
	public String getDiet() {
		return diet;
	}
	public String getSport() {
		return sport;
	}
	public String getMedical() {
		return medical;
	}
	public String getEvaluationTime() {
		return evaluationTime;
	}
	public void setEvaluationTime(String evaluationTime) {
		this.evaluationTime = evaluationTime;
	}
	public Integer getPatientId() {
		return patientId;
	}
	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}


	public String getBmi() {
		return bmi;
	}


	public void setBmi(String bmi) {
		this.bmi = bmi;
	}


	public String getBloodPressure() {
		return bloodPressure;
	}


	public void setBloodPressure(String bloodPressure) {
		this.bloodPressure = bloodPressure;
	}


	public String getBloodFat() {
		return bloodFat;
	}


	public void setBloodFat(String bloodFat) {
		this.bloodFat = bloodFat;
	}


	public String getSugarProtein() {
		return sugarProtein;
	}


	public void setSugarProtein(String sugarProtein) {
		this.sugarProtein = sugarProtein;
	}

	
}
