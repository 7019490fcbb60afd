/*
 * Parcelable record of one Float value with remark, time, date, an owner id and a layout tag,
 * sortable by time and copyable through copyFrom, getData and setData. The layout tag is parcelled
 * by enum ordinal, with -1 for null, so any tag, null included, survives a round trip unchanged.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

public class BloodFatBean implements Comparable<BloodFatBean>,Parcelable{
	private Integer id;
	private Float value;
	private String remark;
	private String time;
	private Integer patientId;
	private String date;
	/**
	 * Starts as TYPE_VALUE unless it is set or restored from a parcel, and a parcel can restore it
	 * as null.
	 */
	private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;
	
	public BloodFatBean() {
		super();
	}
	/**
	 * Mirrors writeToParcel field for field and in the same order. The ordinal read back indexes
	 * RecordLayoutType.values(), so reordering or removing enum constants changes which constant a
	 * parcel decodes to. An ordinal past the end throws ArrayIndexOutOfBoundsException.
	 */
	protected BloodFatBean(Parcel in) {
	          id = (Integer) in.readValue(Integer.class.getClassLoader());
	             value = (Float) in.readValue(Float.class.getClassLoader());
		          remark = in.readString();
		              time = in.readString();
		           patientId = (Integer) in.readValue(Integer.class.getClassLoader());
			      date = in.readString();
			       int tmpLayoutType = in.readInt();
		   layoutType = tmpLayoutType == -1 ? null : RecordLayoutType.values()[tmpLayoutType];
	      }
	public BloodFatBean(Integer id, Float value, String remark, String time,
			Integer patientId, String date, RecordLayoutType layoutType) {
		super();
		this.id = id;
		this.value = value;
		this.remark = remark;
		this.time = time;
		this.patientId = patientId;
		this.date = date;
		this.layoutType = layoutType;
	}
	public void copyFrom(BloodFatBean bean) {
	this.id =	bean.id;
	this.value =	bean.value;
	this.remark =	bean.remark;
	this.time =	bean.time;
	this.patientId =	bean.patientId;
	this.date =	bean.date;
	this.layoutType =	bean.layoutType;
	}

	public static final Parcelable.Creator<BloodFatBean> CREATOR
	= new Parcelable.Creator<BloodFatBean>() {
		    public BloodFatBean createFromParcel(Parcel in) {
		           return new BloodFatBean(in);
		       }
		   
		      public BloodFatBean[] newArray(int size) {
		          return new BloodFatBean[size];
		      }
		  };

	@Override
	public int describeContents() {
		return 0;
	}

	public BloodFatBean getData() {
		BloodFatBean bean = new BloodFatBean();
	    bean.copyFrom(this);
	    return bean;
	}

	public String getDate() {
		return date;
	}

	public Integer getId() {
		return id;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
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

	public Float getValue() {
		return value;
	}

	public void setData(BloodFatBean bean) {
		copyFrom(bean);
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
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

	public void setValue(Float value) {
		this.value = value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeValue(id);
		dest.writeValue(value);
		dest.writeString(remark);
		dest.writeString(time);
		dest.writeValue(patientId);
		dest.writeString(date);
		// Writes -1 for a null tag and the ordinal otherwise. For example, the constant at
		// position 0 writes 0, and the constructor maps 0 back through values()[0].
		dest.writeInt(layoutType == null ? -1 :layoutType.ordinal());
	}
	/**
	 * Sorts by descending lexicographic order of time strings, so "10:30" precedes "09:15". A null
	 * time on either bean throws NullPointerException.
	 */
	@Override
	public int compareTo(BloodFatBean another) {
		// newest time first
		return 0 - this.getTime().compareTo(another.getTime());
	}
}
