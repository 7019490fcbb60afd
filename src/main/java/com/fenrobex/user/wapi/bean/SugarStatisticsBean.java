/*
 * Holds summary figures tied to a patient id: low, normal and high counts and lowest, average and
 * highest values, plus its own id. It is sent as a Parcel; every field is written by writeValue
 * and read back by readValue in the same order, so any field may be null on either side. The
 * Parcel constructor is protected, so subclasses can reuse it. copyFrom, getData and setData move
 * all eight fields, and because Integer and Float are immutable, a copy is independent of its
 * source.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SugarStatisticsBean implements Parcelable {

	private Integer id;

	private Integer patientId;

	private Integer lowCounts;

	private Integer normalCounts;

	private Integer highCounts;

	private Float lowestValue;

	private Float avgValue;

	private Float highestValue;

	public SugarStatisticsBean() {
	}

	/**
	 * Reads follow writeToParcel's order. The Float fields use readValue, so a null comes back as
	 * null rather than as a default number.
	 */
	protected SugarStatisticsBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		lowCounts = (Integer) in.readValue(Integer.class.getClassLoader());
		normalCounts = (Integer) in.readValue(Integer.class.getClassLoader());
		highCounts = (Integer) in.readValue(Integer.class.getClassLoader());
		lowestValue = (Float) in.readValue(Float.class.getClassLoader());
		avgValue = (Float) in.readValue(Float.class.getClassLoader());
		highestValue = (Float) in.readValue(Float.class.getClassLoader());
	}

	public SugarStatisticsBean(Integer id, Integer patientId,
			Integer lowCounts, Integer normalCounts, Integer highCounts,
			Float lowestValue, Float avgValue, Float highestValue) {
		super();
		this.id = id;
		this.patientId = patientId;
		this.lowCounts = lowCounts;
		this.normalCounts = normalCounts;
		this.highCounts = highCounts;
		this.lowestValue = lowestValue;
		this.avgValue = avgValue;
		this.highestValue = highestValue;
	}

	/**
	 * Overwrites all eight fields from temp; a null argument throws NullPointerException.
	 */
	public void copyFrom(SugarStatisticsBean temp) {
		this.id = temp.id;
		this.patientId = temp.patientId;
		this.lowCounts = temp.lowCounts;
		this.normalCounts = temp.normalCounts;
		this.highCounts = temp.highCounts;
		this.lowestValue = temp.lowestValue;
		this.avgValue = temp.avgValue;
		this.highestValue = temp.highestValue;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	public Float getAvgValue() {
		return avgValue;
	}

	public SugarStatisticsBean getData() {
		SugarStatisticsBean temp = new SugarStatisticsBean();
		temp.copyFrom(this);
		return temp;
	}

	public Integer getHighCounts() {
		return highCounts;
	}

	public Float getHighestValue() {
		return highestValue;
	}

	public Integer getId() {
		return id;
	}

	public Integer getLowCounts() {
		return lowCounts;
	}

	public Float getLowestValue() {
		return lowestValue;
	}

	public Integer getNormalCounts() {
		return normalCounts;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setAvgValue(Float avgValue) {
		this.avgValue = avgValue;
	}

	public void setData(SugarStatisticsBean data) {
		this.copyFrom(data);
	}

	public void setHighCounts(Integer highCounts) {
		this.highCounts = highCounts;
	}

	public void setHighestValue(Float highestValue) {
		this.highestValue = highestValue;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLowCounts(Integer lowCounts) {
		this.lowCounts = lowCounts;
	}

	public void setLowestValue(Float lowestValue) {
		this.lowestValue = lowestValue;
	}

	public void setNormalCounts(Integer normalCounts) {
		this.normalCounts = normalCounts;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this order needs the same change in the Parcel constructor, or every later
		// field is read into the wrong slot.
		dest.writeValue(id);
		dest.writeValue(patientId);
		dest.writeValue(lowCounts);
		dest.writeValue(normalCounts);
		dest.writeValue(highCounts);
		dest.writeValue(lowestValue);
		dest.writeValue(avgValue);
		dest.writeValue(highestValue);
	}

	public static final Parcelable.Creator<SugarStatisticsBean> CREATOR = new Creator<SugarStatisticsBean>() {

		public SugarStatisticsBean createFromParcel(Parcel source) {
			return new SugarStatisticsBean(source);
		}

		public SugarStatisticsBean[] newArray(int size) {
			return new SugarStatisticsBean[size];
		}
	};

}
