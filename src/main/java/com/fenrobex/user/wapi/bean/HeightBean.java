/*
 * Holds one height-and-weight entry for a record list that groups rows under date headers, and
 * moves it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must keep the same field order. compareTo orders entries newest first by the time string, so a
 * sorted list is ready for grouping.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 身高体重记录。
 */
public class HeightBean implements Parcelable, Comparable<HeightBean> {

	private Integer id;
	private Integer height; // 身高 cm
	private Float weight; // 体重 kg
	private Float bmi;
	/**
	 * compareTo sorts on this string character by character, which matches time order only while
	 * every value keeps the same fixed-width layout.
	 */
	private String time; // 记录时间 yyyy-MM-dd HH:mm:ss
	private String date; // 列表分组用的日期
	/**
	 * Row kind in a grouped list: TYPE_CATEGORY rows are date headers. Not sent to the server.
	 */
	private transient RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public HeightBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected HeightBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		height = (Integer) in.readValue(Integer.class.getClassLoader());
		weight = (Float) in.readValue(Float.class.getClassLoader());
		bmi = (Float) in.readValue(Float.class.getClassLoader());
		time = in.readString();
		date = in.readString();
		// Any nonzero int becomes TYPE_CATEGORY. This mirrors writeToParcel, which writes 0 only
		// for TYPE_VALUE.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	/**
	 * Newest first by time; entries without one go last.
	 */
	@Override
	public int compareTo(HeightBean o) {
		String mine = getTime();
		String other = o.getTime();
		// o must not be null, since its time is read before any check. Two missing times compare
		// equal.
		if (mine == null) {
			return other == null ? 0 : 1;
		}
		if (other == null) {
			return -1;
		}
		// The arguments are swapped to reverse the natural order: when this time is later,
		// other.compareTo(mine) is negative and this entry sorts before o.
		return other.compareTo(mine);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Float getBmi() {
		return bmi;
	}

	public void setBmi(Float bmi) {
		this.bmi = bmi;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each boxed number with its type, so a null id, height, weight or bmi is
		// read back as null rather than as zero.
		dest.writeValue(id);
		dest.writeValue(height);
		dest.writeValue(weight);
		dest.writeValue(bmi);
		dest.writeString(time);
		dest.writeString(date);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<HeightBean> CREATOR = new Creator<HeightBean>() {

		@Override
		public HeightBean createFromParcel(Parcel in) {
			return new HeightBean(in);
		}

		@Override
		public HeightBean[] newArray(int size) {
			return new HeightBean[size];
		}
	};
}
