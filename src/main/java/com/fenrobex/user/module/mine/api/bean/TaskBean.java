/*
 * Carries one point task: its identity and text, points added and reduced, operation and user
 * types, limits and completed counts per day and month, period settings, category and completion
 * time. It is serializable and exposes every field through a plain getter and setter pair with no
 * checks, so limits and counts are only recorded here, never enforced.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * 金币任务
 */
public class TaskBean implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to load.
	 */
	private static final long serialVersionUID = 6938889286762375164L;
	
	private Integer id;
	private String name;
	private String description;
	private Integer addPoint;
	private Integer operationType;
	private Integer doTime;
	private String url;
	private Integer userType;
	private Integer complete;
	private String img;
	/**
	 * Fields from here through remark are primitive ints defaulting to 0, while the Integer fields
	 * default to null; unboxing an unset Integer getter into int throws NullPointerException.
	 */
	private int reducePoint;
	private int timeLimit;
	private int dayTimes;	//任务执行次数上限 天
	private int monthTimes;	//任务执行次数上限 月
	/**
	 * Nothing here compares completed counts with their caps, e.g. dayTimes 2 with
	 * completeDayTimes 3 is stored as is.
	 */
	private int completeDayTimes; //已完成任务执行次数 天
	private int completeMonthTimes;	//已完成任务执行次数 月
	private int remark;	//设置字段
	private Integer totalAddPoint;
	private Integer timeUnit;	//任务的时间单位:0表示不限时，1每天，2每周，3每月
	private Integer periodDoTime;	//任务重复周期内完成的次数
	private Integer category;	//分类：0表示所有分类，1表示企办端，2表示企员端
	private Integer completeTime;	//任务成任务时间
	
	public TaskBean() {
	}
	
	/**
	 * Takes all 22 fields in declaration order; the int parameters cannot take null, so passing a
	 * null Integer for reducePoint through remark throws NullPointerException on unboxing.
	 */
	public TaskBean(Integer id, String name, String description, Integer addPoint,
			Integer operationType, Integer doTime, String url,
			Integer userType, Integer complete, String img, int reducePoint,
			int timeLimit, int dayTimes, int monthTimes,
			int completeDayTimes, int completeMonthTimes, int remark,
			Integer totalAddPoint, Integer timeUnit, Integer periodDoTime,
			Integer category, Integer completeTime) {
		// Calls Object's constructor explicitly; leaving it out has the same effect.
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.addPoint = addPoint;
		this.operationType = operationType;
		this.doTime = doTime;
		this.url = url;
		this.userType = userType;
		this.complete = complete;
		this.img = img;
		this.reducePoint = reducePoint;
		this.timeLimit = timeLimit;
		this.dayTimes = dayTimes;
		this.monthTimes = monthTimes;
		this.completeDayTimes = completeDayTimes;
		this.completeMonthTimes = completeMonthTimes;
		this.remark = remark;
		this.totalAddPoint = totalAddPoint;
		this.timeUnit = timeUnit;
		this.periodDoTime = periodDoTime;
		this.category = category;
		this.completeTime = completeTime;
	}



	public int getReducePoint() {
		return reducePoint;
	}
	public void setReducePoint(int reducePoint) {
		this.reducePoint = reducePoint;
	}
	public int getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}
	public int getDayTimes() {
		return dayTimes;
	}
	public void setDayTimes(int dayTimes) {
		this.dayTimes = dayTimes;
	}
	public int getMonthTimes() {
		return monthTimes;
	}
	public void setMonthTimes(int monthTimes) {
		this.monthTimes = monthTimes;
	}
	public int getCompleteDayTimes() {
		return completeDayTimes;
	}
	public void setCompleteDayTimes(int completeDayTimes) {
		this.completeDayTimes = completeDayTimes;
	}
	public int getCompleteMonthTimes() {
		return completeMonthTimes;
	}
	public void setCompleteMonthTimes(int completeMonthTimes) {
		this.completeMonthTimes = completeMonthTimes;
	}
	public int getRemark() {
		return remark;
	}
	public void setRemark(int remark) {
		this.remark = remark;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * May return null; compare or unbox only after a null check.
	 */
	public Integer getAddPoint() {
		return addPoint;
	}
	public void setAddPoint(Integer addPoint) {
		this.addPoint = addPoint;
	}
	public Integer getOperationType() {
		return operationType;
	}
	public void setOperationType(Integer operationType) {
		this.operationType = operationType;
	}
	public Integer getDoTime() {
		return doTime;
	}
	public void setDoTime(Integer doTime) {
		this.doTime = doTime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Integer getUserType() {
		return userType;
	}
	public void setUserType(Integer userType) {
		this.userType = userType;
	}
	public Integer getComplete() {
		return complete;
	}
	public void setComplete(Integer complete) {
		this.complete = complete;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * totalAddPoint is stored independently of addPoint; nothing here derives one from the other.
	 */
	public Integer getTotalAddPoint() {
		return totalAddPoint;
	}
	public void setTotalAddPoint(Integer totalAddPoint) {
		this.totalAddPoint = totalAddPoint;
	}

	public Integer getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(Integer timeUnit) {
		this.timeUnit = timeUnit;
	}

	/**
	 * periodDoTime is separate from doTime and the completed counts; no setter updates the others.
	 */
	public Integer getPeriodDoTime() {
		return periodDoTime;
	}

	public void setPeriodDoTime(Integer periodDoTime) {
		this.periodDoTime = periodDoTime;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	/**
	 * completeTime is an Integer, not a date type, so its unit and format are up to the caller.
	 */
	public Integer getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Integer completeTime) {
		this.completeTime = completeTime;
	}
}
