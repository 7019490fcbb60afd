/*
 * Packs the data for one patient's health record screen into a single object. It extends
 * BaseRespone, so it can be handed back wherever that response type is expected. It bundles the
 * patient, fifteen int fields, one float and two strings. Each value is set through the
 * nineteen-argument constructor or its own setter and read back unchanged; toString is the only
 * derived output.
 */
package com.fenrobex.user.module.health.bean;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.PatientBean;

/**
 * 糖护士病历本bean
 */
public class HealthRecordBean extends BaseRespone {

	/**
	 * Apart from the two strings, this is the only reference field, and it stays null after the
	 * no-arg constructor. The setter stores the reference as given, so the caller and this bean
	 * share the same PatientBean instance.
	 */
	private PatientBean patient;// 当前患者
	private int lastWeekSportSpeedNum;// 上周平均运动速度数
	private int sportSpeedNum;// 今日运动速度数
	private int lowNum;// 低血糖记录数
	private int normalNum;// 平均血糖
	private int highNum;// 高血糖记录数
	private float proteinValue;// 指尖血糖蛋白值
	private int prescriptionNum; // 处方数
	private int medicalNum; // 病历数
	private int assayNum; // 检验数
	private int highPressure;// 血压收缩压
	private int lowVoltage;// 血压舒张压
	private int kcal; // 消耗卡路里数
	private String medical; // 病历选择项
	private int totalTrouble;// 合并症评估总分
	private int totalBloodFat;// 血脂评估总分
	private int totalHealth;// 评估总分
	private String healthUrl;// 评估URl
	/**
	 * Being an int, this flag reads 0 until it is set, as do all the counts and totals above it.
	 */
	private int friendRelation;// 是否需要完善资料

	/**
	 * Leaves patient, medical and healthUrl null and every number 0. The superclass no-arg
	 * constructor still runs implicitly.
	 */
	public HealthRecordBean() {

	}

	/**
	 * Parameters follow field declaration order, and most of them are int. Transposing two int
	 * arguments, such as lowNum and highNum, compiles and silently stores each value in the other
	 * field.
	 */
	public HealthRecordBean(PatientBean patient, int lastWeekSportSpeedNum,
			int sportSpeedNum, int lowNum, int normalNum, int highNum,
			float proteinValue, int prescriptionNum, int medicalNum,
			int assayNum, int highPressure, int lowVoltage, int kcal,
			String medical, int totalTrouble, int totalBloodFat,
			int totalHealth, String healthUrl, int friendRelation) {
		super();
		this.patient = patient;
		this.lastWeekSportSpeedNum = lastWeekSportSpeedNum;
		this.sportSpeedNum = sportSpeedNum;
		this.lowNum = lowNum;
		this.normalNum = normalNum;
		this.highNum = highNum;
		this.proteinValue = proteinValue;
		this.prescriptionNum = prescriptionNum;
		this.medicalNum = medicalNum;
		this.assayNum = assayNum;
		this.highPressure = highPressure;
		this.lowVoltage = lowVoltage;
		this.kcal = kcal;
		this.medical = medical;
		this.totalTrouble = totalTrouble;
		this.totalBloodFat = totalBloodFat;
		this.totalHealth = totalHealth;
		this.healthUrl = healthUrl;
		this.friendRelation = friendRelation;
	}

	public PatientBean getPatient() {
		return patient;
	}

	public void setPatient(PatientBean patient) {
		this.patient = patient;
	}

	public int getLastWeekSportSpeedNum() {
		return lastWeekSportSpeedNum;
	}

	public void setLastWeekSportSpeedNum(int lastWeekSportSpeedNum) {
		this.lastWeekSportSpeedNum = lastWeekSportSpeedNum;
	}

	public int getSportSpeedNum() {
		return sportSpeedNum;
	}

	public void setSportSpeedNum(int sportSpeedNum) {
		this.sportSpeedNum = sportSpeedNum;
	}

	public int getLowNum() {
		return lowNum;
	}

	public void setLowNum(int lowNum) {
		this.lowNum = lowNum;
	}

	public int getNormalNum() {
		return normalNum;
	}

	public void setNormalNum(int normalNum) {
		this.normalNum = normalNum;
	}

	public int getHighNum() {
		return highNum;
	}

	public void setHighNum(int highNum) {
		this.highNum = highNum;
	}

	public float getProteinValue() {
		return proteinValue;
	}

	public void setProteinValue(float proteinValue) {
		this.proteinValue = proteinValue;
	}

	public int getPrescriptionNum() {
		return prescriptionNum;
	}

	public void setPrescriptionNum(int prescriptionNum) {
		this.prescriptionNum = prescriptionNum;
	}

	public int getMedicalNum() {
		return medicalNum;
	}

	public void setMedicalNum(int medicalNum) {
		this.medicalNum = medicalNum;
	}

	public int getAssayNum() {
		return assayNum;
	}

	public void setAssayNum(int assayNum) {
		this.assayNum = assayNum;
	}

	public int getHighPressure() {
		return highPressure;
	}

	public void setHighPressure(int highPressure) {
		this.highPressure = highPressure;
	}

	public int getLowVoltage() {
		return lowVoltage;
	}

	public void setLowVoltage(int lowVoltage) {
		this.lowVoltage = lowVoltage;
	}

	public int getKcal() {
		return kcal;
	}

	public void setKcal(int kcal) {
		this.kcal = kcal;
	}

	public String getMedical() {
		return medical;
	}

	public void setMedical(String medical) {
		this.medical = medical;
	}

	public int getTotalTrouble() {
		return totalTrouble;
	}

	public void setTotalTrouble(int totalTrouble) {
		this.totalTrouble = totalTrouble;
	}

	public int getTotalBloodFat() {
		return totalBloodFat;
	}

	public void setTotalBloodFat(int totalBloodFat) {
		this.totalBloodFat = totalBloodFat;
	}

	public int getTotalHealth() {
		return totalHealth;
	}

	public void setTotalHealth(int totalHealth) {
		this.totalHealth = totalHealth;
	}

	public String getHealthUrl() {
		return healthUrl;
	}

	public void setHealthUrl(String healthUrl) {
		this.healthUrl = healthUrl;
	}

	public int getFriendRelation() {
		return friendRelation;
	}

	public void setFriendRelation(int friendRelation) {
		this.friendRelation = friendRelation;
	}

	/**
	 * String concatenation calls patient.toString(), or prints null when no patient is set. The
	 * remaining fields follow in declaration order.
	 */
	@Override
	public String toString() {
		return "HealthRecordBean [patient=" + patient
				+ ", lastWeekSportSpeedNum=" + lastWeekSportSpeedNum
				+ ", sportSpeedNum=" + sportSpeedNum + ", lowNum=" + lowNum
				+ ", normalNum=" + normalNum + ", highNum=" + highNum
				+ ", proteinValue=" + proteinValue + ", prescriptionNum="
				+ prescriptionNum + ", medicalNum=" + medicalNum
				+ ", assayNum=" + assayNum + ", highPressure=" + highPressure
				+ ", lowVoltage=" + lowVoltage + ", kcal=" + kcal
				+ ", medical=" + medical + ", totalTrouble=" + totalTrouble
				+ ", totalBloodFat=" + totalBloodFat + ", totalHealth="
				+ totalHealth + ", healthUrl=" + healthUrl
				+ ", friendRelation=" + friendRelation + "]";
	}

}
