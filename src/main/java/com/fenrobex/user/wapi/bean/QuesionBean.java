/*
 * Holds one question record with its patient, doctor, text, reply counters and media strings, and
 * passes it between Android components as a Parcel. The private Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so any field added or moved must change
 * in both places together. getData and setData both go through copyFrom, which copies references
 * rather than cloning the nested beans. compareTo puts adopted questions ahead of the rest and,
 * within each group, orders them by the time string in descending order.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

public class QuesionBean implements Parcelable, Comparable<QuesionBean> {

	private Integer id;

	private Integer isDoctor;

	private PatientBean patient;

	private DoctorBean doctor;

	private String content;

	private Integer reply;

	private Integer replyUnreadNum;

	private String time;

	private Integer recommend;

	private Integer isunread;

	private String replyContent;

	private String image;

	private String audio;

	private String date;

	/**
	 * Defaults to TYPE_VALUE. Only TYPE_CATEGORY survives a parcel round trip; any other layout is
	 * written as 0 and read back as TYPE_VALUE.
	 */
	private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	/**
	 * Primary sort key in compareTo: adopted questions sort before non-adopted ones.
	 */
	private boolean isAdopted = false;

	public QuesionBean() {

	}

	private QuesionBean(Parcel in) {
		// readValue returns null where writeValue wrote null, so these Integer fields can still be
		// null after unparcelling.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		isDoctor = (Integer) in.readValue(Integer.class.getClassLoader());
		patient = (PatientBean) in.readParcelable(PatientBean.class
				.getClassLoader());
		doctor = (DoctorBean) in.readParcelable(DoctorBean.class
				.getClassLoader());
		content = in.readString();
		reply = (Integer) in.readValue(Integer.class.getClassLoader());
		replyUnreadNum = (Integer) in.readValue(Integer.class.getClassLoader());
		time = in.readString();
		recommend = (Integer) in.readValue(Integer.class.getClassLoader());
		isunread = (Integer) in.readValue(Integer.class.getClassLoader());
		replyContent = in.readString();
		image = in.readString();
		audio = in.readString();
		date = in.readString();
		// Matches the 1/0 encoding in writeToParcel; any int other than 1 restores TYPE_VALUE.
		layoutType = in.readInt() == 1 ? RecordLayoutType.TYPE_CATEGORY
				: RecordLayoutType.TYPE_VALUE;
		// writeToParcel stores false as 2, so every value except 1 is read as false.
		isAdopted = in.readInt() == 1 ? true : false;
	}

	/**
	 * Leaves date, layoutType and isAdopted at their defaults of null, TYPE_VALUE and false.
	 */
	public QuesionBean(Integer id, Integer isDoctor, PatientBean patient,
			DoctorBean doctor, String content, Integer reply, Integer replyUnreadNum,
			String time, Integer recommend, Integer isunread,
			String replyContent, String image, String audio) {
		super();
		this.id = id;
		this.isDoctor = isDoctor;
		this.patient = patient;
		this.doctor = doctor;
		this.content = content;
		this.reply = reply;
		this.replyUnreadNum = replyUnreadNum;
		this.time = time;
		this.recommend = recommend;
		this.isunread = isunread;
		this.replyContent = replyContent;
		this.image = image;
		this.audio = audio;
	}

	public String getAudio() {
		return audio;
	}

	public String getContent() {
		return content;
	}

	public QuesionBean getData() {
		// The new bean shares this bean's patient and doctor objects. It keeps the default date,
		// layoutType and isAdopted, because copyFrom does not carry those three.
		QuesionBean temp = new QuesionBean();
		temp.copyFrom(this);
		return temp;
	}

	public String getDate() {
		return date;
	}

	public DoctorBean getDoctor() {
		return doctor;
	}

	public Integer getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Integer getIsDoctor() {
		return isDoctor;
	}

	public Integer getIsunread() {
		return isunread;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
	}

	public PatientBean getPatient() {
		return patient;
	}

	public Integer getRecommend() {
		return recommend;
	}

	public Integer getReply() {
		return reply;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public Integer getReplyUnreadNum() {
		return replyUnreadNum;
	}

	public String getTime() {
		return time;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Overwrites this bean through copyFrom, so its own date, layoutType and isAdopted stay as
	 * they were.
	 */
	public void setData(QuesionBean data) {
		this.copyFrom(data);
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDoctor(DoctorBean doctor) {
		this.doctor = doctor;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsDoctor(Integer isDoctor) {
		this.isDoctor = isDoctor;
	}

	public void setIsunread(Integer isunread) {
		this.isunread = isunread;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public void setPatient(PatientBean patient) {
		this.patient = patient;
	}

	public void setRecommend(Integer recommend) {
		this.recommend = recommend;
	}

	public void setReply(Integer reply) {
		this.reply = reply;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyUnreadNum(Integer replyUnreadNum) {
		this.replyUnreadNum = replyUnreadNum;
	}

	public void setTime(String time) {
		this.time = time;
	}

	
	
	public boolean isAdopted() {
		return isAdopted;
	}

	public void setAdopted(boolean isAdopted) {
		this.isAdopted = isAdopted;
	}

	@Override
	public String toString() {
		return "QuesionBean [id=" + id + ", isDoctor=" + isDoctor
				+ ", patient=" + patient + ", doctor=" + doctor + ", content="
				+ content + ", time=" + time + ", replyContent="
				+ replyContent + ", image=" + image + ", audio=" + audio;
	}

	/**
	 * Assigns the thirteen fields that the full constructor takes and leaves date, layoutType and
	 * isAdopted unchanged. A null argument throws NullPointerException.
	 */
	public void copyFrom(QuesionBean temp) {
		this.id = temp.id;
		this.isDoctor = temp.isDoctor;
		this.patient = temp.patient;
		this.doctor = temp.doctor;
		this.content = temp.content;
		this.reply = temp.reply;
		this.replyUnreadNum = temp.replyUnreadNum;
		this.time = temp.time;
		this.recommend = temp.recommend;
		this.isunread = temp.isunread;
		this.replyContent = temp.replyContent;
		this.image = temp.image;
		this.audio = temp.audio;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor must read in this exact sequence, ending with the layout int and
		// then the adoption int. A field inserted in only one place shifts every later read.
		dest.writeValue(id);
		dest.writeValue(isDoctor);
		// With flag 0, a null patient or doctor is written as a null marker and read back as null.
		dest.writeParcelable(patient, 0);
		dest.writeParcelable(doctor, 0);
		dest.writeString(content);
		dest.writeValue(reply);
		dest.writeValue(replyUnreadNum);
		dest.writeString(time);
		dest.writeValue(recommend);
		dest.writeValue(isunread);
		dest.writeString(replyContent);
		dest.writeString(image);
		dest.writeString(audio);
		dest.writeString(date);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_CATEGORY ? 1 : 0);
		dest.writeInt(isAdopted == true ? 1 : 2);
	}

	public static final Parcelable.Creator<QuesionBean> CREATOR = new Creator<QuesionBean>() {

		public QuesionBean createFromParcel(Parcel source) {
			return new QuesionBean(source);
		}

		public QuesionBean[] newArray(int size) {
			return new QuesionBean[size];
		}
	};

	@Override
	public int compareTo(QuesionBean another) {
		// Each side becomes 1 if it is adopted and 0 otherwise.
		int this1 = 0;
		int that = 0;

		if (isAdopted())
			this1 = 1;
		if (another.isAdopted())
			that = 1;

		// Example: this adopted and another not gives 1 - 0 = 1, negated to -1, so this sorts
		// first. With equal adoption, times "10:30" and "09:15" compare positive and the method
		// returns a negative value, so the lexicographically greater time sorts first. getTime()
		// must be non-null on both sides in that case.
		int priority = 0;
		if(this1-that == 0){
			priority = getTime().compareTo(another.getTime());
		} else
			priority = this1-that;
		return 0 - priority;
	}

}
