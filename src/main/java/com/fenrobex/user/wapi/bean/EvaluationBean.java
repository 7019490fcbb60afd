/*
 * Health assessment report in which every score is a string and only id and patientId are boxed
 * Integers. As a Parcelable, writeToParcel and the Parcel constructor handle the twelve fields in
 * one matching order. The Integers go through writeValue and readValue so that null is kept, and
 * the strings use writeString and readString.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 健康评估报告：各项评分和评估时间。
 */
public class EvaluationBean implements Parcelable {

	private Integer id;
	private Integer patientId;
	private String total; // 总评
	private String sugar; // 血糖
	private String diet; // 饮食
	private String sport; // 运动
	private String medical; // 用药
	private String evaluationTime;
	private String bmi;
	private String bloodPressure;
	private String bloodFat;
	private String sugarProtein; // 糖化血红蛋白

	public EvaluationBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected EvaluationBean(Parcel in) {
		// The first two reads are boxed values and the remaining ten are strings. At each
		// position, the kind of read must match the kind of write.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		total = in.readString();
		sugar = in.readString();
		diet = in.readString();
		sport = in.readString();
		medical = in.readString();
		evaluationTime = in.readString();
		bmi = in.readString();
		bloodPressure = in.readString();
		bloodFat = in.readString();
		sugarProtein = in.readString();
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

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getSugar() {
		return sugar;
	}

	public void setSugar(String sugar) {
		this.sugar = sugar;
	}

	public String getDiet() {
		return diet;
	}

	public void setDiet(String diet) {
		this.diet = diet;
	}

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public String getMedical() {
		return medical;
	}

	public void setMedical(String medical) {
		this.medical = medical;
	}

	public String getEvaluationTime() {
		return evaluationTime;
	}

	public void setEvaluationTime(String evaluationTime) {
		this.evaluationTime = evaluationTime;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order and each write kind must mirror the Parcel constructor exactly, or every
		// later field is read as the wrong value or the wrong type.
		dest.writeValue(id);
		dest.writeValue(patientId);
		dest.writeString(total);
		dest.writeString(sugar);
		dest.writeString(diet);
		dest.writeString(sport);
		dest.writeString(medical);
		dest.writeString(evaluationTime);
		dest.writeString(bmi);
		dest.writeString(bloodPressure);
		dest.writeString(bloodFat);
		dest.writeString(sugarProtein);
	}

	public static final Creator<EvaluationBean> CREATOR = new Creator<EvaluationBean>() {

		@Override
		public EvaluationBean createFromParcel(Parcel in) {
			return new EvaluationBean(in);
		}

		@Override
		public EvaluationBean[] newArray(int size) {
			return new EvaluationBean[size];
		}
	};
}
