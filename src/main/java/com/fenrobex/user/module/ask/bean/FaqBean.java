/*
 * Holds one FAQ entry as plain get/set fields: an int id, title, content and time texts, and the
 * doctor's name, image and sex.
 */
package com.fenrobex.user.module.ask.bean;

import java.io.Serializable;

/**
 * Serializable, so any field added must also be serializable; the current ones are an int and
 * Strings.
 */
public class FaqBean implements Serializable {

	private int id;
	private String title;
	private String content;
	/**
	 * The time is kept as text and is not parsed here.
	 */
	private String time;
	private String doctorName;
	private String doctorImg;
	private String doctorSex;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorImg() {
		return doctorImg;
	}

	public void setDoctorImg(String doctorImg) {
		this.doctorImg = doctorImg;
	}

	public String getDoctorSex() {
		return doctorSex;
	}

	public void setDoctorSex(String doctorSex) {
		this.doctorSex = doctorSex;
	}

}
