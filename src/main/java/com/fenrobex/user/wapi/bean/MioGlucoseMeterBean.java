/*
 * Describes one glucose meter model: English and Chinese names, meter id, priority, algorithm and
 * icon path, all strings except the Integer id. Instances move between Android components through
 * a Parcel. copyFrom, getData and setData copy all seven fields from one instance to another.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MioGlucoseMeterBean implements Parcelable {
	private Integer id;
	private String ename; //英文名
	private String cname; //中文名
	private String glucoseMeterId;
	private String priority;
	private String algorithm;
	private String glucoseMeterImg; //图标全路径

	public MioGlucoseMeterBean() {
		super();
	}

	/**
	 * Takes the Chinese name before the English one, while the parcel stores the English name
	 * first; the two orders do not depend on each other.
	 */
	public MioGlucoseMeterBean(Integer id, String cname, String ename,
			String glucoseMeterId, String priority, String algorithm, String glucoseMeterImg) {
		super();
		this.id = id;
		this.cname = cname;
		this.ename = ename;
		this.glucoseMeterId = glucoseMeterId;
		this.priority = priority;
		this.algorithm = algorithm;
		this.glucoseMeterImg = glucoseMeterImg;
	}

	/**
	 * Reads in the order writeToParcel writes: id through readValue so a null survives, then
	 * ename, cname, meter id, priority, algorithm and icon path.
	 */
	protected MioGlucoseMeterBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class
				.getClassLoader());
		ename = in.readString();
		cname = in.readString();
		glucoseMeterId = in.readString();
		priority = in.readString();
		algorithm = in.readString();
		glucoseMeterImg = in.readString();
	}

	public void copyFrom(MioGlucoseMeterBean data) {
		id = data.id;
		cname = data.cname;
		ename = data.ename;
		glucoseMeterId = data.glucoseMeterId;
		priority = data.priority;
		algorithm = data.algorithm;
		glucoseMeterImg = data.glucoseMeterImg;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getAlgorithm() {
		return algorithm;
	}
	
	public String getCname() {
		return cname;
	}
	
	/**
	 * Returns a separate instance. Every field is a String or Integer, so changing either object
	 * later with a setter leaves the other unchanged.
	 */
	public MioGlucoseMeterBean getData() {
		MioGlucoseMeterBean result = new MioGlucoseMeterBean();
		result.copyFrom(this);
		return result;
	}
	
	public String getEname() {
		return ename;
	}

	public String getGlucoseMeterId() {
		return glucoseMeterId;
	}

	public String getGlucoseMeterImg() {
		return glucoseMeterImg;
	}
	
	public Integer getId() {
		return id;
	}

	public String getPriority() {
		return priority;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	/**
	 * Overwrites every field of this instance with the values of data, which must be non-null.
	 */
	public void setData(MioGlucoseMeterBean data) {
		copyFrom(data);
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setGlucoseMeterId(String glucoseMeterId) {
		this.glucoseMeterId = glucoseMeterId;
	}

	public void setGlucoseMeterImg(String glucoseMeterImg) {
		this.glucoseMeterImg = glucoseMeterImg;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	@Override
	public String toString() {
		// The icon path is not part of this text.
		return "MioGlucoseMeterBean [id=" + id + ", ename=" + ename + ", cname=" + cname + ", glucoseMeterId=" + glucoseMeterId + ", priority=" + priority + ", algorithm=" + algorithm + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeValue(id);
		dest.writeString(ename);
		dest.writeString(cname);
		dest.writeString(glucoseMeterId);
		dest.writeString(priority);
		dest.writeString(algorithm);
		dest.writeString(glucoseMeterImg);
	}

	public static final Creator<MioGlucoseMeterBean> CREATOR = new Creator<MioGlucoseMeterBean>() {

		@Override
		public MioGlucoseMeterBean createFromParcel(Parcel in) {
			return new MioGlucoseMeterBean(in);
		}

		@Override
		public MioGlucoseMeterBean[] newArray(int size) {
			return new MioGlucoseMeterBean[size];
		}
	};
}
