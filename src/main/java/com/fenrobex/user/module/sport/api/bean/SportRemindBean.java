/*
 * Data holder for one sport reminder row, filled through setters and read through getters. Its
 * number fields are boxed, so each can be null as well as a value, and it implements Serializable
 * so it can be written with Java serialization.
 */
package com.fenrobex.user.module.sport.api.bean;

import java.io.Serializable;

/**
 * 运动提醒：存于本地表 sportremind，每种类型只保留一条。
 * type 1 is the walking reminder and 2 the other sport; content is the sport text shown in the
 * reminder, time the alarm time, routing the seven weekdays it repeats on ('1' or '0' per day from
 * Monday). A snoozed alarm is a new row whose parentid is the id of the original (0 for an
 * original). state is 1 while the alarm is on and 0 once it is shut. The boxed fields are written
 * unquoted into SQL, so a null one is stored as SQL null.
 */
public class SportRemindBean implements Serializable {

	/**
	 * Fixed at 1; changing the fields without changing this value can make copies serialized
	 * earlier fail to read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed like the other number fields, so an id not yet assigned is null rather than 0.
	 */
	private Integer id; //主键id
	private Integer userid; //用户id
	private Integer type; //提醒类型：1走路，2其他运动
	private String content; //运动内容
	private String time; //提醒时间
	/**
	 * For example "1111100" repeats Monday to Friday and "0000011" only on the weekend.
	 */
	private String routing; //重复的星期
	private Integer parentid; //推迟提醒时原提醒的id，原提醒为0
	private Integer state; //提醒状态：1开启，0关闭
	private String remark; //备注

	public SportRemindBean() {
		// Calls Object's constructor only; every field starts null.
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRouting() {
		return routing;
	}

	public void setRouting(String routing) {
		this.routing = routing;
	}

	public Integer getParentid() {
		return parentid;
	}

	public void setParentid(Integer parentid) {
		this.parentid = parentid;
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

	@Override
	public String toString() {
		// String concatenation prints a null field as the word null instead of throwing.
		return "SportRemindBean [id=" + id + ", userid=" + userid + ", type="
				+ type + ", content=" + content + ", time=" + time
				+ ", routing=" + routing + ", parentid=" + parentid
				+ ", state=" + state + ", remark=" + remark + "]";
	}
}
