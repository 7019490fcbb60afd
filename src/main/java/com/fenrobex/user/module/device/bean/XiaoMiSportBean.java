/*
 * Stores a flat, serializable record of nineteen fields: identity and flag Integers, durations,
 * distances, steps and times as Strings, two float calorie totals and a Date creation time. The
 * full constructor sets the same nineteen fields and copyFrom overwrites all of them from another
 * instance. A field added later must therefore be added to both to keep copies complete.
 */
package com.fenrobex.user.module.device.bean;

import java.io.Serializable;
import java.util.Date;

public class XiaoMiSportBean implements Serializable {

	/**
	 * Declared explicitly so serialization compatibility does not rest on the computed default,
	 * which would shift with field or method changes.
	 */
	private static final long serialVersionUID = -8901858101059784391L;
	/**
	 * Boxed, so each stays null until set; none of their getters supplies a default.
	 */
	private Integer dataId, isDel, userId, userType;
	/**
	 * Durations and distances are kept as text with no parsing or checking here, so whatever
	 * format the source supplies passes through unchanged.
	 */
	private String date, shallowSleepTime, walkTime, deepSleepTime, runTime, walkDistance, runDistance;
	/** 消耗的热量 */
	private float calorie;
	private String sleepEndTime, sleepStartTime;
	/** 有氧运动消耗热量 */
	private float runCalorie;
	/**
	 * step is text, so a caller needing a number must parse it, which fails on null or non-digit
	 * input.
	 */
	private String wakeTime, step, syncTime;
	private Date createTime;

	public XiaoMiSportBean() {
		super();
	}

	/**
	 * sleepEndTime comes before sleepStartTime in this list, and both are Strings, so swapping
	 * them still compiles.
	 */
	public XiaoMiSportBean(Integer dataId, Integer isDel, Integer userId, Integer userType, String date,
			String shallowSleepTime, String walkTime, String deepSleepTime, String runTime, String walkDistance,
			String runDistance, float calorie, String sleepEndTime, String sleepStartTime, float runCalorie,
			String wakeTime, String step, String syncTime, Date createTime) {
		super();
		this.dataId = dataId;
		this.isDel = isDel;
		this.userId = userId;
		this.userType = userType;
		this.date = date;
		this.shallowSleepTime = shallowSleepTime;
		this.walkTime = walkTime;
		this.deepSleepTime = deepSleepTime;
		this.runTime = runTime;
		this.walkDistance = walkDistance;
		this.runDistance = runDistance;
		this.calorie = calorie;
		this.sleepEndTime = sleepEndTime;
		this.sleepStartTime = sleepStartTime;
		this.runCalorie = runCalorie;
		this.wakeTime = wakeTime;
		this.step = step;
		this.syncTime = syncTime;
		this.createTime = createTime;
	}

	/**
	 * Overwrites all nineteen fields, nulls included, so the target matches the source exactly;
	 * createTime is copied by reference, so mutating that Date through either bean changes both.
	 */
	public void copyFrom(XiaoMiSportBean t) {
		this.dataId = t.dataId;
		this.isDel = t.isDel;
		this.userId = t.userId;
		this.userType = t.userType;
		this.date = t.date;
		this.shallowSleepTime = t.shallowSleepTime;
		this.walkTime = t.walkTime;
		this.deepSleepTime = t.deepSleepTime;
		this.runTime = t.runTime;
		this.walkDistance = t.walkDistance;
		this.runDistance = t.runDistance;
		this.calorie = t.calorie;
		this.sleepEndTime = t.sleepEndTime;
		this.sleepStartTime = t.sleepStartTime;
		this.runCalorie = t.runCalorie;
		this.wakeTime = t.wakeTime;
		this.step = t.step;
		this.syncTime = t.syncTime;
		this.createTime = t.createTime;
	}

	public Integer getDataId() {
		return dataId;
	}

	public void setDataId(Integer dataId) {
		this.dataId = dataId;
	}

	public Integer getIsDel() {
		return isDel;
	}

	public void setIsDel(Integer isDel) {
		this.isDel = isDel;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getShallowSleepTime() {
		return shallowSleepTime;
	}

	public void setShallowSleepTime(String shallowSleepTime) {
		this.shallowSleepTime = shallowSleepTime;
	}

	public String getWalkTime() {
		return walkTime;
	}

	public void setWalkTime(String walkTime) {
		this.walkTime = walkTime;
	}

	public String getDeepSleepTime() {
		return deepSleepTime;
	}

	public void setDeepSleepTime(String deepSleepTime) {
		this.deepSleepTime = deepSleepTime;
	}

	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getWalkDistance() {
		return walkDistance;
	}

	public void setWalkDistance(String walkDistance) {
		this.walkDistance = walkDistance;
	}

	public String getRunDistance() {
		return runDistance;
	}

	public void setRunDistance(String runDistance) {
		this.runDistance = runDistance;
	}

	/**
	 * Returns 0.0 rather than null when no calorie value was set.
	 */
	public float getCalorie() {
		return calorie;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public String getSleepEndTime() {
		return sleepEndTime;
	}

	public void setSleepEndTime(String sleepEndTime) {
		this.sleepEndTime = sleepEndTime;
	}

	public String getSleepStartTime() {
		return sleepStartTime;
	}

	public void setSleepStartTime(String sleepStartTime) {
		this.sleepStartTime = sleepStartTime;
	}

	public float getRunCalorie() {
		return runCalorie;
	}

	public void setRunCalorie(float runCalorie) {
		this.runCalorie = runCalorie;
	}

	public String getWakeTime() {
		return wakeTime;
	}

	public void setWakeTime(String wakeTime) {
		this.wakeTime = wakeTime;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changes made to it alter this bean's state.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date reference as given.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
