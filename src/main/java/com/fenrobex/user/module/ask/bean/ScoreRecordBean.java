/*
 * Holds one patient's rating record as plain get/set fields: id, the patient's name and image,
 * comment content, score, label and time.
 */
package com.fenrobex.user.module.ask.bean;

import java.io.Serializable;

public class ScoreRecordBean implements Serializable {

	private int id;
	private String patientName;
	private String patientImg;
	private String content;
	/**
	 * The score is text here, whereas AddDoctorCommentRequestBean sends it as an int, so readers
	 * convert it themselves.
	 */
	private String score;
	private String label;
	/**
	 * The time stays text and is not parsed.
	 */
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientImg() {
		return patientImg;
	}

	public void setPatientImg(String patientImg) {
		this.patientImg = patientImg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
