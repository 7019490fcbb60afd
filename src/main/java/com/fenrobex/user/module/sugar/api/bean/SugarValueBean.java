/*
 * Holds one meter reading with its unit, meter, patient and source codes, on top of the time and
 * date fields that BaseBean supplies, and passes it between Android components as a Parcelable.
 * Instances are filled by the constructors or by copyFrom, and both getData and setData go through
 * copyFrom. compareTo sorts readings in descending order of their time string, compared as text,
 * so a sorted list starts with the latest time. writeToParcel and the Parcel constructor must keep
 * the same field order, because the stream carries no field names.
 */
package com.fenrobex.user.module.sugar.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class SugarValueBean extends BaseBean implements Comparable<SugarValueBean>, Parcelable {
	private Integer id;

	private Float value;

	private Integer unit;

	private String remark;

	private Integer glucometerId;

	private Integer patientId;

	/**
	 * type is a primitive int, so it defaults to 0 and is never null, unlike the boxed fields
	 * around it; getType boxes it on return.
	 */
	private int type;

	private Integer sourceType;
	private Integer sugarvalueType;
	private String glucometerName;
	private String launchTime;

	public SugarValueBean() {
		super();
	}

	/**
	 * Fills only the identifying fields, and patientId comes from GlobeConfig at construction time
	 * rather than from an argument; value and remark stay null and type stays 0.
	 */
	public SugarValueBean(Integer id, Integer unit, Integer glucometerId, Integer sourceType) {
		this.id = id;
		this.unit = unit;
		this.glucometerId = glucometerId;
		this.patientId = GlobeConfig.getPatientId();
		this.sourceType = sourceType;
	}

	public SugarValueBean(Integer id, String time, Float value, Integer unit, String remark, Integer glucometerId,
	        Integer patientId, int type, String date, Integer sourceType, Integer sugarvalueType,
			String glucometerName, String launchTime) {
		super();
		this.id = id;
		this.setTime(time);
		this.value = value;
		this.unit = unit;
		this.remark = remark;
		this.glucometerId = glucometerId;
		this.patientId = patientId;
		this.type = type;
		this.setDate(date);
		this.sourceType = sourceType;
		this.sugarvalueType = sugarvalueType;
		this.glucometerName = glucometerName;
		this.launchTime = launchTime;
	}

	/**
	 * Overwrites this bean's fields with those of o, including the time and date held in BaseBean;
	 * patientId, type, recordDate, recordWeek, recordTimeHM and layoutType are not copied and keep
	 * their current values. o must not be null.
	 */
	public void copyFrom(SugarValueBean o) {
		this.id = o.id;
		this.setTime(o.getTime());
		this.value = o.value;
		this.unit = o.unit;
		this.remark = o.remark;
		this.glucometerId = o.glucometerId;
		this.setDate(o.getDate());
		this.sourceType = o.sourceType;
		this.sugarvalueType = o.sugarvalueType;
		this.glucometerName = o.getGlucometerName();
		this.launchTime = o.getLaunchTime();
	}

	public void setData(SugarValueBean o) {
		copyFrom(o);
	}

	/**
	 * Returns a new bean filled by copyFrom, so the copy's patientId is null and its type is 0
	 * whatever this bean holds; setting fields on the copy does not change this bean.
	 */
	public SugarValueBean getData() {
		SugarValueBean value = new SugarValueBean();
		value.copyFrom(this);
		return value;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public void setUnit(Integer unit) {
		this.unit = unit;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setGlucometerId(Integer glucometerId) {
		this.glucometerId = glucometerId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setSugarvalueType(Integer sugarvalueType) {
		this.sugarvalueType = sugarvalueType;
	}

	public Integer getId() {
		return id;
	}

	public Float getValue() {
		return value;
	}

	public Integer getUnit() {
		return unit;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getGlucometerId() {
		return glucometerId;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public Integer getType() {
		return type;
	}

	public Integer getSugarvalueType() {
		return sugarvalueType;
	}

	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public String getGlucometerName() {
		return glucometerName;
	}

	public void setGlucometerName(String glucometerName) {
		this.glucometerName = glucometerName;
	}

	public String getLaunchTime() {
		return launchTime;
	}

	public void setLaunchTime(String launchTime) {
		this.launchTime = launchTime;
	}

	@Override
	public String toString() {
		return "SugarValueBean [id=" + id + " , time = " + getTime() + " , value=" + value + ", unit=" + unit
				+ ", glucometerId=" + glucometerId + ", type=" + type + ", sourceType=" + sourceType + "]";
	}

	/**
	 * Compares the time strings as text, so both beans need a non-null time or a
	 * NullPointerException follows; the order is chronological only when all time strings share
	 * one fixed-width format.
	 */
	@Override
	public int compareTo(SugarValueBean another) {
		// Descending order by time, then by type
		int result = getTime().compareTo(another.getTime());
		// Equal times fall back to the numeric type, so two readings with the same time still get
		// a defined order.
		if (result == 0) {
			result = getType().compareTo(another.getType());
		}
		// Negating turns ascending into descending: with times "08:00" and "09:00",
		// String.compareTo gives a negative number, 0 - result is positive, and the 09:00 reading
		// sorts first.
		return 0 - result;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Boxed fields use writeValue so that a null survives the round trip; each write must
		// match the read at the same position in the Parcel constructor.
		dest.writeValue(this.id);
		dest.writeValue(this.value);
		dest.writeValue(this.unit);
		dest.writeString(this.remark);
		dest.writeValue(this.glucometerId);
		dest.writeValue(this.patientId);
		dest.writeInt(this.type);
		dest.writeValue(this.sourceType);
		dest.writeValue(this.sugarvalueType);
		dest.writeString(this.glucometerName);
		dest.writeString(this.launchTime);
		// These BaseBean fields are written directly, including recordDate, recordWeek and
		// recordTimeHM, which copyFrom does not carry.
		dest.writeString(this.time);
		dest.writeString(this.recordDate);
		dest.writeString(this.date);
		dest.writeString(this.recordWeek);
		dest.writeString(this.recordTimeHM);
		// A null layoutType is written as -1 and any other value as its ordinal, so reordering the
		// RecordLayoutType constants changes how earlier parcels decode.
		dest.writeInt(this.layoutType == null ? -1 : this.layoutType.ordinal());
	}

	/**
	 * Reads the fields back in the order writeToParcel wrote them; each readValue gets the boxed
	 * type's class loader and returns null where a null was written.
	 */
	protected SugarValueBean(Parcel in) {
		this.id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.value = (Float) in.readValue(Float.class.getClassLoader());
		this.unit = (Integer) in.readValue(Integer.class.getClassLoader());
		this.remark = in.readString();
		this.glucometerId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.type = in.readInt();
		this.sourceType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.sugarvalueType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.glucometerName = in.readString();
		this.launchTime = in.readString();
		this.time = in.readString();
		this.recordDate = in.readString();
		this.date = in.readString();
		this.recordWeek = in.readString();
		this.recordTimeHM = in.readString();
		int tmpLayoutType = in.readInt();
		// -1 restores null; any other number indexes RecordLayoutType.values(), which throws
		// ArrayIndexOutOfBoundsException when the number is out of range.
		this.layoutType = tmpLayoutType == -1 ? null : RecordLayoutType.values()[tmpLayoutType];
	}

	/**
	 * Android uses this static CREATOR to rebuild beans and arrays from a Parcel; createFromParcel
	 * hands the Parcel to the protected constructor.
	 */
	public static final Creator<SugarValueBean> CREATOR = new Creator<SugarValueBean>() {
		@Override
		public SugarValueBean createFromParcel(Parcel source) {
			return new SugarValueBean(source);
		}

		@Override
		public SugarValueBean[] newArray(int size) {
			return new SugarValueBean[size];
		}
	};
}
