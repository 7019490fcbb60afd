/*
 * Holds one reminder and the records it covers, passed between screens as a Serializable. Apart
 * from plain accessors, the only logic is isEated, which reads the state field.
 */
package com.fenrobex.user.module.medicine.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用药提醒：一个提醒时间下的几种药品，存于本地表 medicalremind。
 * time is the alarm time as stored ("08-00" or "08:00"); routing is the seven weekdays the alarm
 * repeats on, one '1' or '0' per day from Monday. A snoozed alarm is a new row whose parentId is
 * the id of the original alarm (0 for an original). state is 1 while the alarm is on and 0 once it
 * is shut, which happens when the doses are taken from the reminder dialog. The bean travels
 * between screens as a Serializable.
 */
public class MedicalRemindBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Integer, so a bean that has not been given an id reads as null.
	 */
	private Integer id; //主键id
	private int userid; //用户id
	/**
	 * Serializing this bean also serializes the list, so each MedicalRecordBean in it must be
	 * Serializable, or writing the bean fails.
	 */
	private List<MedicalRecordBean> dataList; //用药列表集合
	private String time; //提醒的具体时间，仅用于显示
	private String date;
	private String routing; //重复的星期
	private int parentId; //推迟提醒时原提醒的id，原提醒为0
	/**
	 * A boxed Integer, so "not read" (null) is kept apart from 0; isEated relies on that
	 * difference.
	 */
	private Integer state; //提醒状态：1开启，0关闭
	private String remark; //备注信息

	public MedicalRemindBean() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public List<MedicalRecordBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<MedicalRecordBean> dataList) {
		this.dataList = dataList;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRouting() {
		return routing;
	}

	public void setRouting(String routing) {
		this.routing = routing;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 是否已服药：服药后提醒被关闭，state 为 0。A bean whose state was never read (null) counts as
	 * not taken.
	 */
	public boolean isEated() {
		// Only exactly 0 counts as taken. For example, state 1 gives false, null gives false and 0
		// gives true; any other value also gives false.
		return state != null && state.intValue() == 0;
	}

	@Override
	public String toString() {
		// Prints the whole dataList through its toString, so the output grows with the number of
		// records.
		return "MedicalRemindBean [id=" + id + ", userid=" + userid
				+ ", dataList=" + dataList + ", time=" + time + ", date="
				+ date + ", routing=" + routing + ", parentId=" + parentId
				+ ", state=" + state + ", remark=" + remark + "]";
	}
}
