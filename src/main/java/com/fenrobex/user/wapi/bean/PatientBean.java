/*
 * Holds a patient's profile and diabetes details, copies them between instances, and checks
 * whether the basic and detailed parts are filled in. It travels between Android components as a
 * Parcelable whose constructor must read fields in exactly the order writeToParcel writes them.
 * copyFrom and setData overwrite every field wholesale. The two completeness checks read only a
 * subset of the fields: nickName, birthday, height, weight, type and the onset details.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 患者信息：基本信息（昵称、性别、生日、身高体重）和病情信息。
 */
public class PatientBean implements Parcelable {

	private Integer id;
	private String mobile;
	private String name; // 真实姓名
	private String nickName;
	private String image; // 头像
	/**
	 * Boxed, so a null sex survives the Parcel round trip through writeValue and readValue as null
	 * rather than becoming 0, which here means male.
	 */
	private Integer sex; // 0 男，1 女
	private String birthday;
	private Integer height; // 身高 cm
	private Float weight; // 体重 kg
	private Float protein; // 糖化血红蛋白 %
	private String idcard; // 身份证号
	/**
	 * isDetailInfoComplete compares this against the string "42", so the code is held as text, not
	 * as a number.
	 */
	private String type; // 糖尿病类型
	private String confirmed; // 确诊时间
	private String modeonset; // 起病方式
	private String symptoms; // 起病症状
	private String medicalinsurance; // 医保类型
	/**
	 * Copied and parcelled like the other fields, but read by neither completeness check.
	 */
	private String diagnostic;

	public PatientBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected PatientBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		mobile = in.readString();
		name = in.readString();
		nickName = in.readString();
		image = in.readString();
		sex = (Integer) in.readValue(Integer.class.getClassLoader());
		birthday = in.readString();
		height = (Integer) in.readValue(Integer.class.getClassLoader());
		weight = (Float) in.readValue(Float.class.getClassLoader());
		protein = (Float) in.readValue(Float.class.getClassLoader());
		idcard = in.readString();
		type = in.readString();
		confirmed = in.readString();
		modeonset = in.readString();
		symptoms = in.readString();
		medicalinsurance = in.readString();
		diagnostic = in.readString();
	}

	/**
	 * Copies every field of src, nulls included.
	 */
	public void copyFrom(PatientBean src) {
		// src must not be null. Every field is assigned directly, so a field that is null in src
		// clears the value here. All fields are Strings or boxed numbers, so later setter calls on
		// src do not reach this object.
		id = src.id;
		mobile = src.mobile;
		name = src.name;
		nickName = src.nickName;
		image = src.image;
		sex = src.sex;
		birthday = src.birthday;
		height = src.height;
		weight = src.weight;
		protein = src.protein;
		idcard = src.idcard;
		type = src.type;
		confirmed = src.confirmed;
		modeonset = src.modeonset;
		symptoms = src.symptoms;
		medicalinsurance = src.medicalinsurance;
		diagnostic = src.diagnostic;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public Float getProtein() {
		return protein;
	}

	public void setProtein(Float protein) {
		this.protein = protein;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(String confirmed) {
		this.confirmed = confirmed;
	}

	public String getModeonset() {
		return modeonset;
	}

	public void setModeonset(String modeonset) {
		this.modeonset = modeonset;
	}

	public String getSymptoms() {
		return symptoms;
	}

	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}

	public String getMedicalinsurance() {
		return medicalinsurance;
	}

	public void setMedicalinsurance(String medicalinsurance) {
		this.medicalinsurance = medicalinsurance;
	}

	public String getDiagnostic() {
		return diagnostic;
	}

	public void setDiagnostic(String diagnostic) {
		this.diagnostic = diagnostic;
	}

	/**
	 * Overwrites every field with src's, nulls included.
	 */
	public void setData(PatientBean src) {
		// Delegates to copyFrom, so a field added there is covered here too.
		copyFrom(src);
	}

	/**
	 * 基本信息：昵称、生日、身高和体重都已填写。
	 */
	public boolean isBasicInfoComplete() {
		// TextUtils.isEmpty treats null and "" alike. The numeric checks need a value above zero,
		// so a height of 0 or a weight of 0.0 leaves the basic part incomplete. For example,
		// nickName set, birthday set, height 170 and weight null gives false.
		return !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(birthday)
				&& height != null && height > 0 && weight != null && weight > 0;
	}

	/**
	 * 详细信息：糖尿病类型已选；类型 42 以外还要有确诊时间、起病方式、起病症状和医保类型。
	 */
	public boolean isDetailInfoComplete() {
		if (TextUtils.isEmpty(type)) {
			return false;
		}
		// The "42" check comes after the empty check and returns early, so for that type the four
		// onset fields may all be empty. For any other non-empty type, say "1", all four must be
		// non-empty.
		if ("42".equals(type)) {
			return true;
		}
		return !TextUtils.isEmpty(confirmed) && !TextUtils.isEmpty(modeonset)
				&& !TextUtils.isEmpty(symptoms) && !TextUtils.isEmpty(medicalinsurance);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Boxed numbers go through writeValue so that nulls keep their meaning. The Parcel
		// constructor must read these seventeen values in this same order.
		dest.writeValue(id);
		dest.writeString(mobile);
		dest.writeString(name);
		dest.writeString(nickName);
		dest.writeString(image);
		dest.writeValue(sex);
		dest.writeString(birthday);
		dest.writeValue(height);
		dest.writeValue(weight);
		dest.writeValue(protein);
		dest.writeString(idcard);
		dest.writeString(type);
		dest.writeString(confirmed);
		dest.writeString(modeonset);
		dest.writeString(symptoms);
		dest.writeString(medicalinsurance);
		dest.writeString(diagnostic);
	}

	public static final Creator<PatientBean> CREATOR = new Creator<PatientBean>() {

		@Override
		public PatientBean createFromParcel(Parcel in) {
			return new PatientBean(in);
		}

		@Override
		public PatientBean[] newArray(int size) {
			return new PatientBean[size];
		}
	};
}
