/*
 * Holds one check-exam record (pictures, remark, record id, record time) and implements Android
 * Parcelable so it can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order. CREATOR is the hook Android uses to rebuild instances
 * from a parcel.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckExamRecordBean implements android.os.Parcelable {

	private String pictures;//图片路径

	private String remark;

	private  Integer recordId;

	private  String recordTime;//检测时间

	public CheckExamRecordBean() {
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getRecordId() {
		return recordId;
	}

	public void setRecordId(Integer recordId) {
		this.recordId = recordId;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	@Override
	public String toString() {
		return "CheckExamRecordBean{" +
				"pictures='" + pictures + '\'' +
				", remark='" + remark + '\'' +
				", recordId=" + recordId +
				", recordTime='" + recordTime + '\'' +
				'}';
	}


	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pictures);
		dest.writeString(this.remark);
		// writeValue is used for the boxed id so that a null id survives the round trip, which
		// writeInt could not do.
		dest.writeValue(this.recordId);
		dest.writeString(this.recordTime);
	}

	/**
	 * Reads the fields in exactly the write order: pictures, remark, recordId, recordTime.
	 * Reordering either side would put values into the wrong fields or break the read.
	 */
	protected CheckExamRecordBean(Parcel in) {
		this.pictures = in.readString();
		this.remark = in.readString();
		// readValue takes a class loader to rebuild the value and returns Object, hence the cast;
		// a null written earlier comes back as null.
		this.recordId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.recordTime = in.readString();
	}

	/**
	 * Must be a public static field named CREATOR for Android to find it when unparceling.
	 */
	public static final Parcelable.Creator<CheckExamRecordBean> CREATOR = new Parcelable.Creator<CheckExamRecordBean>() {
		@Override
		public CheckExamRecordBean createFromParcel(Parcel source) {
			return new CheckExamRecordBean(source);
		}

		@Override
		public CheckExamRecordBean[] newArray(int size) {
			return new CheckExamRecordBean[size];
		}
	};
}
