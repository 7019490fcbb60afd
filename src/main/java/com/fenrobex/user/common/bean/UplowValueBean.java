/*
 * Holds an upper and a lower float bound, a limit and a time-type string, linked to a record id,
 * patient id and doctor id plus the doctor's name. Every numeric field is boxed, so any of them
 * may be null. copyFrom copies all eight fields; setData copies into this bean and getData returns
 * a detached copy. The bean travels through Android Parcels: writeToParcel and the Parcel
 * constructor handle the eight fields in one fixed order, and the order must stay identical in
 * both.
 */
package com.fenrobex.user.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UplowValueBean implements Parcelable {
	private Integer id;
	private Integer patientId;
	private Integer doctorId;
    private String doctorName;
	private Float upper;
	private Float lower;
	private Integer limit;
	private String timeTypes;

	public UplowValueBean() {
	}

	/**
	 * Arguments follow the field order; upper comes before lower.
	 */
	public UplowValueBean(Integer id, Integer patientId, Integer doctorId,String doctorName,Float upper, Float lower, Integer limit, String timeTypes) {
		this.id = id;
		this.patientId = patientId;
		this.doctorId = doctorId;
		this.doctorName = doctorName;
		this.upper = upper;
		this.lower = lower;
		this.limit = limit;
		this.timeTypes = timeTypes;
	}

	/**
	 * Copies references of all eight fields. A null otherBean throws NullPointerException.
	 */
	public void copyFrom(UplowValueBean otherBean) {
		this.id = otherBean.id;
		this.patientId = otherBean.patientId;
		this.doctorId = otherBean.doctorId;
		this.doctorName = otherBean.doctorName;
		this.upper = otherBean.upper;
		this.lower = otherBean.lower;
		this.limit = otherBean.limit;
		this.timeTypes = otherBean.timeTypes;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setData(UplowValueBean otherBean) {
		copyFrom(otherBean);
	}

	/**
	 * Changes to the returned copy do not reach this bean.
	 */
	public UplowValueBean getData() {
		UplowValueBean bean = new UplowValueBean();
		bean.copyFrom(this);
		return bean;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Float getUpper() {
		return upper;
	}

	public void setUpper(Float upper) {
		this.upper = upper;
	}

	public Float getLower() {
		return lower;
	}

	public void setLower(Float lower) {
		this.lower = lower;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public String getTimeTypes() {
		return timeTypes;
	}

	public void setTimeTypes(String timeTypes) {
		this.timeTypes = timeTypes;
	}

	@Override
	public String toString() {
		// Prints only id, upper, lower, limit and timeTypes; the patient, doctor and doctor name
		// are left out.
		return "UplowValueBean [id=" + id + ", upper=" + upper + ", lower="
				+ lower + ", limit=" + limit + ", timeTypes=" + timeTypes + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue records a type marker with each value, so a null boxed field survives the
		// trip. For example, a null id is read back as null, not 0.
		dest.writeValue(this.id);
		dest.writeValue(this.patientId);
		dest.writeValue(this.doctorId);
		// The string fields use writeString, which also accepts null.
		dest.writeString(this.doctorName);
		dest.writeValue(this.upper);
		dest.writeValue(this.lower);
		dest.writeValue(this.limit);
		dest.writeString(this.timeTypes);
	}

	protected UplowValueBean(Parcel in) {
		// Reads in the same order as writeToParcel. Each cast matches the boxed type that was
		// written at that position.
		this.id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.doctorId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.doctorName = in.readString();
		// The two bounds come back as Float, upper first and lower second.
		this.upper = (Float) in.readValue(Float.class.getClassLoader());
		this.lower = (Float) in.readValue(Float.class.getClassLoader());
		this.limit = (Integer) in.readValue(Integer.class.getClassLoader());
		this.timeTypes = in.readString();
	}

	/**
	 * The framework calls this to rebuild beans, or arrays of them, from a Parcel.
	 */
	public static final Creator<UplowValueBean> CREATOR = new Creator<UplowValueBean>() {
		@Override
		public UplowValueBean createFromParcel(Parcel source) {
			return new UplowValueBean(source);
		}

		@Override
		public UplowValueBean[] newArray(int size) {
			return new UplowValueBean[size];
		}
	};
}
