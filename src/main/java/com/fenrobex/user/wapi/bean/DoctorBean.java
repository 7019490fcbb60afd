/*
 * Doctor profile that is passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor move twelve fields in one fixed order, and boxed numbers go through writeValue so
 * nulls survive. copyFrom overwrites this instance in place from another bean, so anything that
 * holds a reference to this instance sees the new values.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医生信息。
 */
public class DoctorBean implements Parcelable {

	private Integer id;
	private String name;
	private String image;
	private String sex;
	private String level; // 职称
	private String hospital;
	private String department;
	private String skill; // 擅长
	private String desc; // 简介
	private Integer totalscore;
	private Float averscore; // 平均评分
	private Integer relation; // 与当前患者的关系

	public DoctorBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected DoctorBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		name = in.readString();
		image = in.readString();
		sex = in.readString();
		level = in.readString();
		hospital = in.readString();
		department = in.readString();
		skill = in.readString();
		desc = in.readString();
		totalscore = (Integer) in.readValue(Integer.class.getClassLoader());
		// averscore is a Float and is read as one. If the write order shifted, this cast would
		// receive a different type and fail.
		averscore = (Float) in.readValue(Float.class.getClassLoader());
		relation = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Copies every field of src, nulls included.
	 */
	public void copyFrom(DoctorBean src) {
		// A null src throws NullPointerException here, at the first field access.
		id = src.id;
		name = src.name;
		image = src.image;
		sex = src.sex;
		level = src.level;
		hospital = src.hospital;
		department = src.department;
		skill = src.skill;
		desc = src.desc;
		totalscore = src.totalscore;
		averscore = src.averscore;
		relation = src.relation;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(Integer totalscore) {
		this.totalscore = totalscore;
	}

	public Float getAverscore() {
		return averscore;
	}

	public void setAverscore(Float averscore) {
		this.averscore = averscore;
	}

	public Integer getRelation() {
		return relation;
	}

	public void setRelation(Integer relation) {
		this.relation = relation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor. A field inserted in only one of the two
		// places makes every later field read wrongly.
		dest.writeValue(id);
		dest.writeString(name);
		dest.writeString(image);
		dest.writeString(sex);
		dest.writeString(level);
		dest.writeString(hospital);
		dest.writeString(department);
		dest.writeString(skill);
		dest.writeString(desc);
		dest.writeValue(totalscore);
		dest.writeValue(averscore);
		dest.writeValue(relation);
	}

	public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {

		@Override
		public DoctorBean createFromParcel(Parcel in) {
			return new DoctorBean(in);
		}

		@Override
		public DoctorBean[] newArray(int size) {
			return new DoctorBean[size];
		}
	};
}
