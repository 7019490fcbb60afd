/*
 * Builds the request that sends a patient's rating of a doctor: the act id and both ids go to the
 * BaseRequest setters, while score, label and content are kept here.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class AddDoctorCommentRequestBean extends BaseRequest {

	/**
	 * An int here, unlike the text score in ScoreRecordBean.
	 */
	private int score;
	private String label;
	private String content;

	public AddDoctorCommentRequestBean(int actId, int doctorId, int patientId, int score, String label, String content) {
		super();
		setActId(actId);
		setDoctorId(doctorId);
		setPatientId(patientId);
		setScore(score);
		setLabel(label);
		setContent(content);
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
