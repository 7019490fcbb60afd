/*
 * Parcelable record holding two Integer values (high and low), time, date, remark, an owner id and
 * a layout tag, so it can be passed between Android components and sorted. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. getData and setData copy field
 * by field through copyFrom.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

public class BloodBean implements Parcelable, Comparable<BloodBean> {
	private Integer id;
	private Integer high;
	private Integer low;
	private String time;
	private String remark;
	private Integer patientId;
	private String date;
	/**
	 * Defaults to TYPE_VALUE for beans built with the no-arg constructor; the Parcel constructor
	 * always replaces it with the decoded tag.
	 */
	private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public BloodBean() {
		super();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and readValue restores null
	 * Integers as null. The layout tag comes back from a plain int: 1 gives TYPE_VALUE, and any
	 * other value, including the 2 that writeToParcel emits, gives TYPE_CATEGORY.
	 */
	protected BloodBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		high = (Integer) in.readValue(Integer.class.getClassLoader());
		low = (Integer) in.readValue(Integer.class.getClassLoader());
		time = in.readString();
		remark = in.readString();
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		date = in.readString();
		int tmpLayoutType = in.readInt();
		layoutType = tmpLayoutType == 1 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	public BloodBean(Integer id, Integer high, Integer low, String time,
			String remark, Integer patientId, String date,RecordLayoutType layoutType) {
		super();
		this.id = id;
		this.high = high;
		this.low = low;
		this.time = time;
		this.remark = remark;
		this.patientId = patientId;
		this.date = date;
		this.layoutType = layoutType;
	}
	
	public void copyFrom(BloodBean bean) {
	    this.id =	bean.id;
	    this.high =	bean.high;
	    this.low =	bean.low;
	    this.time =	bean.time;
	    this.remark =	bean.remark;
	    this.patientId =	bean.patientId;
	    this.date =	bean.date;
	    this.layoutType =	bean.layoutType;
	}

	public static final Parcelable.Creator<BloodBean> CREATOR = new Parcelable.Creator<BloodBean>() {
		@Override
		public BloodBean createFromParcel(Parcel in) {
			return new BloodBean(in);
		}

		@Override
		public BloodBean[] newArray(int size) {
			return new BloodBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public BloodBean getData() {
		BloodBean bean = new BloodBean();
	    bean.copyFrom(this);
	    return bean;
	}

	public String getDate() {
		return date;
	}

	public Integer getHigh() {
		return high;
	}

	public Integer getId() {
		return id;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
	}

	public Integer getLow() {
		return low;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public String getRemark() {
		return remark;
	}

	public String getTime() {
		return time;
	}

	public void setData(BloodBean bean) {
		copyFrom(bean);
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHigh(Integer high) {
		this.high = high;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public void setLow(Integer low) {
		this.low = low;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeValue(high);
		dest.writeValue(low);
		dest.writeString(time);
		dest.writeString(remark);
		dest.writeValue(patientId);
		dest.writeString(date);
		// Encodes the tag as 1 for TYPE_VALUE and 2 for anything else. A null tag, or any constant
		// other than TYPE_VALUE, is therefore read back as TYPE_CATEGORY.
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 1 : 2);
	}

	/**
	 * Negates a plain String comparison of time, so the ordering follows character order, not
	 * parsed time. For example, "10:30" compares greater than "09:15", so "10:30" sorts first. A
	 * null time on either bean throws NullPointerException.
	 */
	@Override
	public int compareTo(BloodBean another) {
		// newest time first
		return 0 - this.getTime().compareTo(another.getTime());
	}
}
