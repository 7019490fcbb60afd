/*
 * Holds one work diary entry as plain get/set fields: an int id and title, content, image and time
 * texts.
 */
package com.fenrobex.user.module.ask.bean;

import java.io.Serializable;

/**
 * Serializable, so any field added must be serializable too.
 */
public class WorkDiaryBean implements Serializable {

	private int id;
	private String title;
	private String content;
	private String img;
	private String time;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
