/*
 * Carries one reply, keyed by its own id plus question, doctor and patient ids, with text, image
 * and audio strings. It can travel by Java serialization or as a Parcel. On the Parcel path, the
 * private constructor reads the seven fields in the same order writeToParcel writes them.
 * copyFrom, getData and setData move every field, and since all of them are Integer or String
 * values, a copy shares no mutable state with its source.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ReplyBean implements Serializable, Parcelable {

	private Integer id;

	private Integer questionId;

	private Integer doctorId;

	private Integer patientId;

	private String content;

	private String image;

	private String audio;

	public ReplyBean() {
	}

	private ReplyBean(Parcel in) {
		// Null ids survive the round trip, because writeValue marks nulls and readValue returns
		// them as null.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		questionId = (Integer) in.readValue(Integer.class.getClassLoader());
		doctorId = (Integer) in.readValue(Integer.class.getClassLoader());
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		content = in.readString();
		image = in.readString();
		audio = in.readString();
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
	 * Overwrites all seven fields from temp; a null argument throws NullPointerException.
	 */
	public void copyFrom(ReplyBean temp) {
		this.id = temp.id;
		this.questionId = temp.questionId;
		this.doctorId = temp.doctorId;
		this.patientId = temp.patientId;
		this.content = temp.content;
		this.image = temp.image;
		this.audio = temp.audio;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	public String getAudio() {
		return audio;
	}

	public String getContent() {
		return content;
	}

	public ReplyBean getData() {
		ReplyBean temp = new ReplyBean();
		temp.copyFrom(this);
		return temp;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public Integer getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public Integer getQuestionId() {
		return questionId;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setData(ReplyBean data) {
		this.copyFrom(data);
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor field for field; a field inserted in only
		// one place shifts every later read.
		dest.writeValue(id);
		dest.writeValue(questionId);
		dest.writeValue(doctorId);
		dest.writeValue(patientId);
		dest.writeString(content);
		dest.writeString(image);
		dest.writeString(audio);

	}

	public static final Parcelable.Creator<ReplyBean> CREATOR = new Creator<ReplyBean>() {

		public ReplyBean createFromParcel(Parcel source) {
			return new ReplyBean(source);
		}

		public ReplyBean[] newArray(int size) {
			return new ReplyBean[size];
		}
	};

}
