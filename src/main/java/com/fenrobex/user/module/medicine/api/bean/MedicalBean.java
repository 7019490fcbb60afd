/*
 * Describes one medicine entry with id, name, unit, type, category and a direction code, plus an
 * optional count. It implements both Serializable and Parcelable, so it can travel in an Intent
 * either way. copyFrom is the shared copy step used by setData and getData; it covers every field
 * except count.
 */
package com.fenrobex.user.module.medicine.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MedicalBean implements Serializable, Parcelable {

	private Integer id;
	private String name;
	private String unit;
	private Integer type;
	private String categoryName;
	private Integer medicalDirection;

	/**
	 * This is the only field that copyFrom does not copy and the only one the shorter constructor
	 * leaves null, so it travels only through its own setter, the seven-argument constructor or a
	 * Parcel.
	 */
	private Float count;

	public MedicalBean() {
	}

	public MedicalBean(Integer id, String name, String unit, Integer type, String categoryName, Integer medicalDirection) {
		this.id = id;
		this.name = name;
		this.unit = unit;
		this.type = type;
		this.categoryName = categoryName;
		this.medicalDirection = medicalDirection;
	}

	public MedicalBean(Integer id, String name, String unit, Integer type, String categoryName, Integer medicalDirection, Float count) {
		this.id = id;
		this.name = name;
		this.unit = unit;
		this.type = type;
		this.categoryName = categoryName;
		this.medicalDirection = medicalDirection;
		this.count = count;
	}

	/**
	 * Copies six fields by reference and leaves count unchanged on the target. Passing null throws
	 * a NullPointerException on the first access.
	 */
	public void copyFrom(MedicalBean bean) {
        this.id = bean.id;
        this.name = bean.name;
        this.unit = bean.unit;
        this.type = bean.type;
        this.categoryName = bean.categoryName;
        this.medicalDirection = bean.medicalDirection;
	}

	/**
	 * Overwrites this bean's six descriptive fields from the argument but keeps this bean's own
	 * count.
	 */
	public void setData(MedicalBean medicalBean) {
		copyFrom(medicalBean);
	}

	/**
	 * Returns a new, separate instance, but its count is always null because copyFrom skips it.
	 */
	public MedicalBean getData() {
		MedicalBean medicalBean = new MedicalBean();
		medicalBean.copyFrom(this);
		return medicalBean;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public Integer getType() {
		return type;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Integer getMedicalDirection() {
		return medicalDirection;
	}

	public void setMedicalDirection(Integer medicalDirection) {
		this.medicalDirection = medicalDirection;
	}

	public Float getCount() {
		return count;
	}

	public void setCount(Float count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeString(this.name);
		dest.writeString(this.unit);
		dest.writeValue(this.type);
		dest.writeString(this.categoryName);
		dest.writeValue(this.medicalDirection);
		dest.writeValue(this.count);
	}

	/**
	 * count is read last because writeToParcel writes it last; reading it as Float relies on
	 * writeValue having tagged it as a Float.
	 */
	protected MedicalBean(Parcel in) {
		this.id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.name = in.readString();
		this.unit = in.readString();
		this.type = (Integer) in.readValue(Integer.class.getClassLoader());
		this.categoryName = in.readString();
		this.medicalDirection = (Integer) in.readValue(Integer.class.getClassLoader());
		this.count = (Float) in.readValue(Float.class.getClassLoader());
	}

	/**
	 * Android finds this field by the exact name CREATOR when it rebuilds MedicalBean objects from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<MedicalBean> CREATOR = new Parcelable.Creator<MedicalBean>() {
		@Override
		public MedicalBean createFromParcel(Parcel source) {
			return new MedicalBean(source);
		}

		@Override
		public MedicalBean[] newArray(int size) {
			return new MedicalBean[size];
		}
	};
}
