/*
 * Serializable data holder for one chat room: two ids, name, announcement, image and three counts,
 * each with a plain getter and setter and no checks. The numbers are primitive ints, so any value
 * never set reads 0, while the strings stay null. With no serialVersionUID declared, the JVM
 * derives one from the class shape, so changing the fields changes it.
 */
package com.fenrobex.user.module.tyq.api.bean;

import java.io.Serializable;

public class ChatroomBean implements Serializable {

	private int id;
	private int roomid;
	private String name;
	private String announcement;
	private String img;
	private int onlineCount;
	private int upperLimit;
	private int showTotal;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getOnlineCount() {
		return onlineCount;
	}

	public void setOnlineCount(int onlineCount) {
		this.onlineCount = onlineCount;
	}

	public int getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(int upperLimit) {
		this.upperLimit = upperLimit;
	}

	public int getShowTotal() {
		return showTotal;
	}

	public void setShowTotal(int showTotal) {
		this.showTotal = showTotal;
	}

}
