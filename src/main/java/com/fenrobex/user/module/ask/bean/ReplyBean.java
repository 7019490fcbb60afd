/*
 * Holds a single reply to a question: the question, doctor and patient ids it refers to, plus
 * text, image and audio. copyFrom copies all seven fields from another reply, and setData and
 * getData use it to overwrite this bean or return a new one.
 */
package com.fenrobex.user.module.ask.bean;

import java.io.Serializable;

/**
 *
 * 回复对象
 *
 */
public class ReplyBean implements Serializable {

	private Integer id;
	private Integer questionId;
	private Integer doctorId;
	private Integer patientId;
	private String content;
	private String image;
	private String audio;

	public ReplyBean() {

	}

	public ReplyBean(Integer id, Integer questionId, Integer doctorId,
			Integer patientId, String content, String image, String audio) {
		super();
		this.id = id;
		this.questionId = questionId;
		this.doctorId = doctorId;
		this.patientId = patientId;
		this.content = content;
		this.image = image;
		this.audio = audio;
	}

	/**
	 * All fields are Integer or String, which are immutable, so after the copy the two beans share
	 * no state that either one can change. A null item throws NullPointerException.
	 */
	public void copyFrom(ReplyBean item) {
		this.id = item.id;
		this.questionId = item.questionId;
		this.doctorId = item.doctorId;
		this.patientId = item.patientId;
		this.content = item.content;
		this.image = item.image;
		this.audio = item.audio;
	}

	public void setData(ReplyBean item) {
		this.copyFrom(item);
	}

	/**
	 * Returns an independent copy made with copyFrom, so changing it leaves this bean as it was.
	 */
	public ReplyBean getData() {
		ReplyBean item = new ReplyBean();
		item.copyFrom(this);
		return item;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public Integer getId() {
		return id;
	}

	public Integer getQuestionId() {
		return questionId;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getAudio() {
		return audio;
	}
}
