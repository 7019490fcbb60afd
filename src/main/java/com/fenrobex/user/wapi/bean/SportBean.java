/*
 * Holds one exercise entry with steps, distance and energy for a list grouped under date headers,
 * and moves it between Android components as a Parcelable. Unlike the other record beans, the
 * record time lives in date and the grouping day in recorddate, and compareTo sorts newest first
 * on date. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 运动记录。
 */
public class SportBean implements Parcelable, Comparable<SportBean> {

	private Integer id;
	private Integer type; // 运动类型
	private Integer step; // 步数
	private Integer distance; // 距离 m
	private Integer kcal; // 消耗热量
	/**
	 * This is the sort key for compareTo. Character order follows time order only while every
	 * value keeps the fixed-width layout.
	 */
	private String date; // 记录时间 yyyy-MM-dd HH:mm:ss
	private String recorddate; // 列表分组用的日期 yyyy-MM-dd
	/**
	 * Row kind in a grouped list: TYPE_CATEGORY rows are date headers. Not sent to the server.
	 */
	private transient RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public SportBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected SportBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		type = (Integer) in.readValue(Integer.class.getClassLoader());
		step = (Integer) in.readValue(Integer.class.getClassLoader());
		distance = (Integer) in.readValue(Integer.class.getClassLoader());
		kcal = (Integer) in.readValue(Integer.class.getClassLoader());
		date = in.readString();
		recorddate = in.readString();
		// Only 0 maps back to TYPE_VALUE. writeToParcel writes 1 for any other type, null
		// included, so it returns as TYPE_CATEGORY.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	/**
	 * Newest first by date; entries without one go last.
	 */
	@Override
	public int compareTo(SportBean o) {
		String mine = getDate();
		String other = o.getDate();
		// Entries without a date go after dated ones, and two undated entries compare equal. o
		// must not be null.
		if (mine == null) {
			return other == null ? 0 : 1;
		}
		if (other == null) {
			return -1;
		}
		// Swapped operands give descending order: a later date here makes the result negative and
		// puts this entry first.
		return other.compareTo(mine);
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

	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public Integer getKcal() {
		return kcal;
	}

	public void setKcal(Integer kcal) {
		this.kcal = kcal;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRecorddate() {
		return recorddate;
	}

	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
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
		dest.writeValue(id);
		dest.writeValue(type);
		dest.writeValue(step);
		dest.writeValue(distance);
		dest.writeValue(kcal);
		dest.writeString(date);
		dest.writeString(recorddate);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<SportBean> CREATOR = new Creator<SportBean>() {

		@Override
		public SportBean createFromParcel(Parcel in) {
			return new SportBean(in);
		}

		@Override
		public SportBean[] newArray(int size) {
			return new SportBean[size];
		}
	};
}
