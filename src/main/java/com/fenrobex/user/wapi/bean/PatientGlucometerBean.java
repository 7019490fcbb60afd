/*
 * Parcelable record with its own id, a glucmetersId, three text fields and three further Integers,
 * all nullable. It crosses Android component boundaries through writeToParcel and the private
 * Parcel constructor reached via CREATOR. It also offers getData and setData copies through
 * copyFrom, and a toString over every field. The two parcel methods must agree on field order,
 * which differs from the public constructor's parameter order.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientGlucometerBean  implements Parcelable{
    private Integer id;
    private Integer glucmetersId;
	private String product;
	private String type;
	private String name;
	private Integer isDefaulGlucmeter;
	private Integer patientId;
	private Integer isDel;
	
	public PatientGlucometerBean() {
		super();
	}

	/**
	 * Takes glucmetersId fifth, after name, while the parcel writes it second. Positional callers
	 * must follow this parameter order, not the field order.
	 */
	public  PatientGlucometerBean(Integer id, String product,
			String type, String name, Integer glucmetersId,
			Integer isDefaulGlucmeter, Integer patientId, Integer isDel) {
		super();
		this.id = id;
		this.product = product;
		this.type = type;
		this.name = name;
		this.glucmetersId = glucmetersId;
		this.isDefaulGlucmeter = isDefaulGlucmeter;
		this.patientId = patientId;
		this.isDel = isDel;
	}
	
	/**
	 * Private, so it runs only through CREATOR. It reads in exactly the order writeToParcel
	 * writes, and readValue with the Integer class loader turns a written null back into null
	 * rather than 0.
	 */
	private PatientGlucometerBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		glucmetersId = (Integer) in.readValue(Integer.class.getClassLoader());
		product = in.readString();
		type = in.readString();
		name = in.readString();
		isDefaulGlucmeter = (Integer) in.readValue(Integer.class.getClassLoader());
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		isDel = (Integer) in.readValue(Integer.class.getClassLoader());
		
	}

	public static final Parcelable.Creator<PatientGlucometerBean> CREATOR = new Parcelable.Creator<PatientGlucometerBean>() {
		@Override
		public PatientGlucometerBean createFromParcel(Parcel in) {
			return new PatientGlucometerBean(in);
		}

		@Override
		public PatientGlucometerBean[] newArray(int size) {
			return new PatientGlucometerBean[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Copies all eight fields; a null argument throws NullPointerException.
	 */
	public void copyFrom(PatientGlucometerBean bean) {
		this.id = bean.id;
		this.product = bean.product;
		this.type = bean.type;
		this.name = bean.name;
		this.glucmetersId = bean.glucmetersId;
		this.isDefaulGlucmeter = bean.isDefaulGlucmeter;
		this.patientId = bean.patientId;
		this.isDel = bean.isDel;
	}

	public PatientGlucometerBean getData() {
		PatientGlucometerBean bean = new PatientGlucometerBean();
		bean.copyFrom(this);
		return bean;
	}

	public Integer getGlucmetersId() {
		return glucmetersId;
	}

	public Integer getId() {
		return id;
	}

	public Integer getIsDefaulGlucmeter() {
		return isDefaulGlucmeter;
	}

	public Integer getIsDel() {
		return isDel;
	}

	public String getName() {
		return name;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public String getProduct() {
		return product;
	}

	public String getType() {
		return type;
	}

	public void setData(PatientGlucometerBean bean) {
		copyFrom(bean);
	}

	public void setGlucmetersId(Integer glucmetersId) {
		this.glucmetersId = glucmetersId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsDefaulGlucmeter(Integer isDefaulGlucmeter) {
		this.isDefaulGlucmeter = isDefaulGlucmeter;
	}

	public void setIsDel(Integer isDel) {
		this.isDel = isDel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Includes every field, with nulls printed as the text null, so a whole record can be logged
	 * in one line.
	 */
	@Override
	public String toString() {
		return "PatientGlucometerBean [id=" + id + ", glucmetersId="
				+ glucmetersId + ", product=" + product + ", type=" + type
				+ ", name=" + name + ", isDefaulGlucmeter=" + isDefaulGlucmeter
				+ ", patientId=" + patientId + ", isDel=" + isDel
				+ "]";
	}

	/**
	 * Integer fields use writeValue so that null survives the round trip, and Strings use
	 * writeString. Changing the order here without the same change in the Parcel constructor
	 * shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeValue(glucmetersId);
		dest.writeString(product);
		dest.writeString(type);
		dest.writeString(name);
		dest.writeValue(isDefaulGlucmeter);
		dest.writeValue(patientId);
		dest.writeValue(isDel);
	}


}
