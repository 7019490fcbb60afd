/*
 * Holds one medication entry (name, count, unit, remark, date and time) and carries it between
 * Android components through a Parcel. Entries sort newest first through compareTo, by date string
 * and then by time when both times are set. copyFrom and getData copy the nine data fields, and
 * copyFromMedicalBean fills an entry from a MedicalBean.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;

public class MedicalRecordBean implements Parcelable,
		Comparable<MedicalRecordBean> {
	private Integer id;
	private Integer isuse; //1-用药中(当前),2-过去用药
	private String name;
	private String count;
	private String unit;
	private String remark;
	private Integer medicalId; //用药列表的药品Id
	private String date;
	private String time;

	/**
	 * Starts as TYPE_VALUE and survives parcelling, but copyFrom does not copy it, so an object
	 * made by getData keeps TYPE_VALUE.
	 */
	private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;
	
	public MedicalRecordBean() {
		super();
	}

	public MedicalRecordBean(Integer id, String name, String count,
			String unit, String remark, String date, String time, Integer isuse, Integer medicalId) {
		super();
		this.id = id;
		this.name = name;
		this.count = count;
		this.unit = unit;
		this.remark = remark;
		this.date = date;
		this.time = time;
		this.isuse = isuse;
		this.medicalId = medicalId;
	}

	public MedicalRecordBean(String date, String time) {
		super();
		this.date = date;
		this.time = time;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
	 * every later field. readValue restores any null that writeValue wrote.
	 */
	protected MedicalRecordBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class
				.getClassLoader());
		name = in.readString();
		count = in.readString();
		unit = in.readString();
		remark = in.readString();
		date = in.readString();
		time = in.readString();
		isuse = (Integer)in.readValue(Integer.class.getClassLoader());
		medicalId = (Integer)in.readValue(Integer.class
				.getClassLoader());
		// The layout type travels as an int: 0 restores TYPE_VALUE, and any other value restores
		// TYPE_CATEGORY.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}
	
	@Override
	public int compareTo(MedicalRecordBean o) {
		// Dates are compared as plain strings, so their format must sort in time order, and both
		// dates must be non-null.
		int result = getDate().compareTo(o.getDate());
		// 相同日期，再比较时间
		if (result == 0 && !TextUtils.isEmpty(getTime()) && !TextUtils.isEmpty(o.getTime())) {
			result = getTime().compareTo(o.getTime());
		}
		// Negating gives descending order. For equal dates with times 08:30 and 09:00, the time
		// comparison is negative and the result positive, so the 09:00 entry sorts first.
		return 0 - result;
	}

	public void copyFrom(MedicalRecordBean data) {
		id = data.id;
		name = data.name;
		count = data.count;
		unit = data.unit;
		remark = data.remark;
		date = data.date;
		time = data.time;
		isuse = data.isuse;
		medicalId = data.medicalId;
	}
	
	/**
	 * Sets id to 0 and isuse to 1, and takes name, unit and the drug's id as medicalId. It leaves
	 * count, remark, date and time as they were.
	 */
	public void copyFromMedicalBean(MedicalBean data) {
		setId(0);
		setIsuse(1);
		setName(data.getName());
		setUnit(data.getUnit());
		setMedicalId(data.getId());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCount() {
		return count;
	}

	/**
	 * Returns a new instance. Every copied field is a String or Integer, so later setter calls on
	 * one object leave the other unchanged.
	 */
	public MedicalRecordBean getData() {
		MedicalRecordBean result = new MedicalRecordBean();
		result.copyFrom(this);
		return result;
	}

	public String getDate() {
		return date;
	}

	public Integer getId() {
		return id;
	}
	
	public Integer getIsuse() {
		return isuse;
	}
	
	public RecordLayoutType getLayoutType() {
		return layoutType;
	}
	
	public Integer getMedicalId() {
		return medicalId;
	}
	
	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getTime() {
		return time;
	}

	public String getUnit() {
		return unit;
	}
	
	public void setCount(String count) {
		this.count = count;
	}

	public void setData(MedicalRecordBean data) {
		copyFrom(data);
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setIsuse(Integer isuse) {
		this.isuse = isuse;
	}
	
	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}
	
	public void setMedicalId(Integer medicalId) {
		this.medicalId = medicalId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public String toString() {
		return "MedicalRecordBean [id=" + id + ", name=" + name + ", count=" + count + ", unit=" + unit + ", remark=" + remark + ", date=" + date + ", time=" + time + ", medicalId=" + medicalId + "]";
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeValue(id);
		dest.writeString(name);
		dest.writeString(count);
		dest.writeString(unit);
		dest.writeString(remark);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeValue(isuse);
		dest.writeValue(medicalId);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<MedicalRecordBean> CREATOR = new Creator<MedicalRecordBean>() {

		@Override
		public MedicalRecordBean createFromParcel(Parcel in) {
			return new MedicalRecordBean(in);
		}

		@Override
		public MedicalRecordBean[] newArray(int size) {
			return new MedicalRecordBean[size];
		}
	};
}
