/*
 * Diet record that is passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same eight fields in the same order, and CREATOR connects them. Integer
 * fields go through writeValue and readValue so that a null survives the trip, and the strings use
 * writeString and readString, which also carry null.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 饮食记录。
 */
public class DietBean implements Parcelable {

	private Integer id;
	private Integer type; // 餐次
	private String name;
	private String time; // 记录时间 yyyy-MM-dd HH:mm:ss
	private Integer heat; // 热量
	private Integer sugar;
	private String remark;
	private String file; // 图片地址

	public DietBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected DietBean(Parcel in) {
		// readValue returns null when null was written, so the boxed fields stay nullable. Reading
		// any field out of order shifts every field after it.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		type = (Integer) in.readValue(Integer.class.getClassLoader());
		name = in.readString();
		time = in.readString();
		heat = (Integer) in.readValue(Integer.class.getClassLoader());
		sugar = (Integer) in.readValue(Integer.class.getClassLoader());
		remark = in.readString();
		file = in.readString();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getHeat() {
		return heat;
	}

	public void setHeat(Integer heat) {
		this.heat = heat;
	}

	public Integer getSugar() {
		return sugar;
	}

	public void setSugar(Integer sugar) {
		this.sugar = sugar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor exactly. A new field has to be added at the
		// same position in both places.
		dest.writeValue(id);
		dest.writeValue(type);
		dest.writeString(name);
		dest.writeString(time);
		dest.writeValue(heat);
		dest.writeValue(sugar);
		dest.writeString(remark);
		dest.writeString(file);
	}

	public static final Creator<DietBean> CREATOR = new Creator<DietBean>() {

		@Override
		public DietBean createFromParcel(Parcel in) {
			return new DietBean(in);
		}

		@Override
		public DietBean[] newArray(int size) {
			return new DietBean[size];
		}
	};
}
