/*
 * Holds one day's blood sugar readings for a patient, with one boxed Float per measuring time plus
 * the date and patient id. A fresh bean has null for every reading until init sets all nine to 0
 * or the setters fill them. The setters take a primitive float, so once a reading is set it can't
 * be put back to null through them. No value is range-checked.
 */
package com.fenrobex.user.module.plus.bean;

public class DailySugarRecordBean {

	private String date;
	/**
	 * Primitive int behind Integer accessors, so passing null to the constructor or to
	 * setPatientId throws NullPointerException on unboxing.
	 */
	private int patientId;
	private Float beforeBreakfast; // 早餐前
	private Float afterBreakfast; // 早餐后
	private Float beforeLunch; // 午餐前
	private Float afterLunch; // 午餐后
	private Float beforeDinner; // 晚餐前
	private Float afterDinner; // 晚餐后
	private Float earlyMorning; // 空腹
	private Float beforeSleep; // 睡前
	/**
	 * Not a constructor parameter, so it stays null after the ten-argument constructor unless
	 * setRandomTime or init runs.
	 */
	private Float randomTime; // 随机测量

	public DailySugarRecordBean() {
		
	}
	
	/**
	 * Overwrites all nine readings with 0f, including ones already set, while date and patientId
	 * are left alone. Call it before the setters when zeros are meant as defaults, since calling
	 * it afterwards wipes them.
	 */
	public void init(){
		this.beforeBreakfast = 0f;
		this.afterBreakfast = 0f;
		this.beforeLunch = 0f;
		this.afterLunch = 0f;
		this.beforeDinner = 0f;
		this.afterDinner = 0f;
		this.earlyMorning = 0f;
		this.beforeSleep = 0f;
		this.randomTime = 0f;
	}
	
	/**
	 * Stores each reading as given, null included; randomTime is not assigned here.
	 */
	public DailySugarRecordBean(String date, Integer patientId, Float beforeBreakfast, Float afterBreakfast, Float beforeLunch,
			Float afterLunch, Float beforeDinner, Float afterDinner, Float earlyMorning, Float beforeSleep) {
		this.date = date;
		this.patientId = patientId;
		this.beforeBreakfast = beforeBreakfast;
		this.afterBreakfast = afterBreakfast;
		this.beforeLunch = beforeLunch;
		this.afterLunch = afterLunch;
		this.beforeDinner = beforeDinner;
		this.afterDinner = afterDinner;
		this.earlyMorning = earlyMorning;
		this.beforeSleep = beforeSleep;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Float getBeforeBreakfast() {
		return beforeBreakfast;
	}

	public void setBeforeBreakfast(float beforeBreakfast) {
		this.beforeBreakfast = beforeBreakfast;
	}

	public Float getAfterBreakfast() {
		return afterBreakfast;
	}

	public void setAfterBreakfast(float afterBreakfast) {
		this.afterBreakfast = afterBreakfast;
	}

	public Float getBeforeLunch() {
		return beforeLunch;
	}

	public void setBeforeLunch(float beforeLunch) {
		this.beforeLunch = beforeLunch;
	}

	public Float getAfterLunch() {
		return afterLunch;
	}

	public void setAfterLunch(float afterLunch) {
		this.afterLunch = afterLunch;
	}

	public Float getBeforeDinner() {
		return beforeDinner;
	}

	public void setBeforeDinner(float beforeDinner) {
		this.beforeDinner = beforeDinner;
	}

	public Float getAfterDinner() {
		return afterDinner;
	}

	public void setAfterDinner(float afterDinner) {
		this.afterDinner = afterDinner;
	}

	public Float getEarlyMorning() {
		return earlyMorning;
	}

	public void setEarlyMorning(float earlyMorning) {
		this.earlyMorning = earlyMorning;
	}

	public Float getBeforeSleep() {
		return beforeSleep;
	}

	public void setBeforeSleep(float beforeSleep) {
		this.beforeSleep = beforeSleep;
	}
	
	public Float getRandomTime() {
		return randomTime;
	}

	public void setRandomTime(float randomTime) {
		this.randomTime = randomTime;
	}

	/**
	 * Prints every field, null readings as "null", and includes randomTime even though the
	 * constructor never sets it.
	 */
	@Override
	public String toString() {
		return "DailySugarRecordBean [date=" + date + ", patientId=" + patientId + ", beforeBreakfast="
				+ beforeBreakfast + ", afterBreakfast=" + afterBreakfast + ", beforeLunch=" + beforeLunch
				+ ", afterLunch=" + afterLunch + ", beforeDinner=" + beforeDinner + ", afterDinner=" + afterDinner
				+ ", earlyMorning=" + earlyMorning + ", beforeSleep=" + beforeSleep + ", randomTime=" + randomTime + "]";
	}
	
}
