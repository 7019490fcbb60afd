/*
 * Medical-record entry used in grouped lists, where some entries serve as date headers through
 * layoutType. As a Parcelable it writes eleven values in a fixed order that the Parcel constructor
 * reads back. As a Comparable it sorts the newest time first. layoutType is transient, so Java
 * serialization and Gson skip it, yet it still travels through the Parcel as an int flag.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 病历记录：文字内容和图片地址（多张以"|"分隔）。
 */
public class DiseaseBean implements Parcelable, Comparable<DiseaseBean> {

	private Integer id;
	private Integer type; // 4：病历
	private String content;
	private String remark;
	private String file; // 图片地址，多张以"|"分隔
	private String fileId;
	private Integer patientId;
	private Integer doctorId;
	private String time; // 记录时间 yyyy-MM-dd HH:mm:ss
	private String date; // 列表分组用的日期
	/**
	 * Row kind in a grouped list: TYPE_CATEGORY rows are date headers. Not sent to the server.
	 */
	private transient RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public DiseaseBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected DiseaseBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		type = (Integer) in.readValue(Integer.class.getClassLoader());
		content = in.readString();
		remark = in.readString();
		file = in.readString();
		fileId = in.readString();
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		doctorId = (Integer) in.readValue(Integer.class.getClassLoader());
		time = in.readString();
		date = in.readString();
		// 0 becomes TYPE_VALUE and any other int becomes TYPE_CATEGORY. This pairs with
		// writeToParcel, which writes 0 only for TYPE_VALUE.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	/**
	 * Newest first by time; entries without one go last.
	 */
	@Override
	public int compareTo(DiseaseBean o) {
		// Comparing the other time with this one reverses the order, so newer entries come first.
		// This relies on the yyyy-MM-dd HH:mm:ss format, where text order equals time order: on
		// the same day, 10:05:00 sorts ahead of 09:59:00.
		String mine = getTime();
		String other = o.getTime();
		// A null time sorts after every non-null time, and two nulls compare equal, so sorting a
		// list that contains null times does not throw.
		if (mine == null) {
			return other == null ? 0 : 1;
		}
		if (other == null) {
			return -1;
		}
		return other.compareTo(mine);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor. The boxed fields use writeValue so that
		// null is kept.
		dest.writeValue(id);
		dest.writeValue(type);
		dest.writeString(content);
		dest.writeString(remark);
		dest.writeString(file);
		dest.writeString(fileId);
		dest.writeValue(patientId);
		dest.writeValue(doctorId);
		dest.writeString(time);
		dest.writeString(date);
		// layoutType is reduced to one flag: 0 for TYPE_VALUE and 1 for anything else, including
		// null.
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<DiseaseBean> CREATOR = new Creator<DiseaseBean>() {

		@Override
		public DiseaseBean createFromParcel(Parcel in) {
			return new DiseaseBean(in);
		}

		@Override
		public DiseaseBean[] newArray(int size) {
			return new DiseaseBean[size];
		}
	};
}
