/*
 * Serializable holder of one schedule item. serialVersionUID is fixed at 1L so serialized
 * instances stay readable across compatible changes.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * 首页今日日程：一项日程的标题、图片、完成可得积分和完成状态。
 * status 0 means not done yet; stateMsg is the text the server gives for the state (for example
 * "去完成" or "已完成").
 */
public class SugarScheduleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title; //日程标题
	private String scheduleThumb; //日程图片地址
	private int addPoints; //完成后增加的积分
	/**
	 * Default 0, so an item whose status never arrives counts as not done.
	 */
	private int status; //状态：0未完成，其他已完成
	private String stateMsg; //状态文字

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getScheduleThumb() {
		return scheduleThumb;
	}

	public void setScheduleThumb(String scheduleThumb) {
		this.scheduleThumb = scheduleThumb;
	}

	public int getAddPoints() {
		return addPoints;
	}

	public void setAddPoints(int addPoints) {
		this.addPoints = addPoints;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStateMsg() {
		return stateMsg;
	}

	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}

	@Override
	public String toString() {
		// scheduleThumb is left out of this text; the other five fields appear in declaration
		// order.
		return "SugarScheduleBean{" +
				"id=" + id +
				", title='" + title + '\'' +
				", addPoints=" + addPoints +
				", status=" + status +
				", stateMsg='" + stateMsg + '\'' +
				'}';
	}
}
