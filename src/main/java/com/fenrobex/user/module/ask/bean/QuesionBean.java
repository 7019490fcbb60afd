/*
 * Holds one patient question: who asked it, the doctor, the text, image and audio, the reply state
 * and counters, and a local adopted flag. Time is stored through setTime and getTime, which this
 * class inherits from BaseBean. copyFrom copies every field except the adopted flag from another
 * instance. setData and getData wrap copyFrom to copy data in or out, so callers can overwrite or
 * snapshot a question without sharing the bean itself.
 */
package com.fenrobex.user.module.ask.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.bean.PatientBean;

import java.io.Serializable;

/**
 * 问题对象
 *
 */
public class QuesionBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept only on the client: copyFrom, setData and getData leave it out, so a bean returned by
	 * getData always starts with false.
	 */
	private boolean isAdopted = false;
	private Integer id;
	private Integer isDoctor;// 是否是医生专属
	private PatientBean patient;
	private DoctorBean doctor;
	private String content;
	private Integer reply; // 是否回复过
	private Integer replyUnreadNum; // 被回复后,的未读回复数
	private Integer recommend; // 是否设置为优秀问题
	private Integer isunread; // 被回复后,看过了没有
	private String replyContent; // 被回复内容
	private String image;
	private String audio;

	public QuesionBean() {

	}

	/**
	 * Sets every copied field in one call and routes the time to setTime; the adopted flag stays
	 * false.
	 */
	public QuesionBean(Integer id, Integer isDoctor, PatientBean patient,
			DoctorBean doctor, String content, Integer reply,
			Integer replyUnreadNum, String time, Integer recommend,
			Integer isunread, String replyContent, String image, String audio) {
		super();
		this.id = id;
		this.isDoctor = isDoctor;
		this.patient = patient;
		this.doctor = doctor;
		this.content = content;
		this.reply = reply;
		this.replyUnreadNum = replyUnreadNum;
		setTime(time);
		this.recommend = recommend;
		this.isunread = isunread;
		this.replyContent = replyContent;
		this.image = image;
		this.audio = audio;
	}
	
	public boolean isAdopted() {
		return isAdopted;
	}

	public void setAdopted(boolean isAdopted) {
		this.isAdopted = isAdopted;
	}



	/**
	 * The copy is shallow: patient and doctor keep the same object references as the source, so
	 * editing them through either bean affects both. A null item throws NullPointerException on
	 * the first field read.
	 */
	public void copyFrom(QuesionBean item) {
		this.id = item.id;
		this.isDoctor = item.isDoctor;
		this.patient = item.patient;
		this.doctor = item.doctor;
		this.content = item.content;
		this.reply = item.reply;
		this.replyUnreadNum = item.replyUnreadNum;
		this.setTime(item.getTime());
		this.recommend = item.recommend;
		this.isunread = item.isunread;
		this.replyContent = item.replyContent;
		this.image = item.image;
		this.audio = item.audio;
	}

	public void setData(QuesionBean item) {
		this.copyFrom(item);
	}

	/**
	 * Returns a new bean filled by copyFrom; for example, a source with isAdopted true gives a
	 * copy with isAdopted false that holds the same patient object.
	 */
	public QuesionBean getData() {
		QuesionBean item = new QuesionBean();
		item.copyFrom(this);
		return item;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsDoctor(Integer isDoctor) {
		this.isDoctor = isDoctor;
	}

	public void setPatient(PatientBean patient) {
		this.patient = patient;
	}

	public void setDoctor(DoctorBean doctor) {
		this.doctor = doctor;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReply(Integer reply) {
		this.reply = reply;
	}

	public void setReplyUnreadNum(Integer replyUnreadNum) {
		this.replyUnreadNum = replyUnreadNum;
	}

	public void setRecommend(Integer recommend) {
		this.recommend = recommend;
	}

	public void setIsunread(Integer isunread) {
		this.isunread = isunread;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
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

	public Integer getIsDoctor() {
		return isDoctor;
	}

	public PatientBean getPatient() {
		return patient;
	}

	public DoctorBean getDoctor() {
		return doctor;
	}

	public String getContent() {
		return content;
	}

	public Integer getReply() {
		return reply;
	}

	public Integer getReplyUnreadNum() {
		return replyUnreadNum;
	}

	public Integer getRecommend() {
		return recommend;
	}

	public Integer getIsunread() {
		return isunread;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getImage() {
		return image;
	}

	public String getAudio() {
		return audio;
	}
}
