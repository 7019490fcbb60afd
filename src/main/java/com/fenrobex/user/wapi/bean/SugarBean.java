/*
 * Holds a dated record made of a tag, an id and eight optional reading beans named for times of
 * day, from midnight through the meals to a sleep record. It is passed as a Parcel, and the
 * private constructor reads the eleven data fields in the order writeToParcel writes them.
 * getMaxValue summarises the three after-meal readings and getMinValue the five others, and both
 * treat a missing reading as 0. layoutType lives only in memory: it is not parcelled or copied,
 * and the constructors leave it at TYPE_VALUE.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SugarBean implements Parcelable {

	private Integer tag;

	private String date;

	private Integer id;

	private SugarValueBean midNight;

	private SugarValueBean beforeBreakfast;

	private SugarValueBean afterBreakfast;

	private SugarValueBean beforeLunch;

	private SugarValueBean afterLunch;

	private SugarValueBean beforeDinner;

	private SugarValueBean afterDinner;

	private SugarValueBean sleepRecord;

	/**
	 * Changed only through setLayoutType. writeToParcel skips it and copyFrom ignores it, so
	 * unparcelled beans and getData copies hold TYPE_VALUE.
	 */
	private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public SugarBean() {
	}

	private SugarBean(Parcel in) {
		tag = (Integer) in.readValue(Integer.class.getClassLoader());
		date = in.readString();
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		// A null reading written by writeParcelable is restored here as null.
		midNight = (SugarValueBean) in.readParcelable(SugarValueBean.class
				.getClassLoader());
		beforeBreakfast = (SugarValueBean) in
				.readParcelable(SugarValueBean.class.getClassLoader());
		afterBreakfast = (SugarValueBean) in
				.readParcelable(SugarValueBean.class.getClassLoader());
		beforeLunch = (SugarValueBean) in.readParcelable(SugarValueBean.class
				.getClassLoader());
		afterLunch = (SugarValueBean) in.readParcelable(SugarValueBean.class
				.getClassLoader());
		beforeDinner = (SugarValueBean) in.readParcelable(SugarValueBean.class
				.getClassLoader());
		afterDinner = (SugarValueBean) in.readParcelable(SugarValueBean.class
				.getClassLoader());
		sleepRecord = (SugarValueBean) in.readParcelable(SugarValueBean.class
				.getClassLoader());

	}

	public SugarBean(Integer tag, String date, Integer id,
			SugarValueBean midNight, SugarValueBean beforeBreakfast,
			SugarValueBean afterBreakfast, SugarValueBean beforeLunch,
			SugarValueBean afterLunch, SugarValueBean beforeDinner,
			SugarValueBean afterDinner, SugarValueBean sleepRecord) {
		super();
		this.tag = tag;
		this.date = date;
		this.id = id;
		this.midNight = midNight;
		this.beforeBreakfast = beforeBreakfast;
		this.afterBreakfast = afterBreakfast;
		this.beforeLunch = beforeLunch;
		this.afterLunch = afterLunch;
		this.beforeDinner = beforeDinner;
		this.afterDinner = afterDinner;
		this.sleepRecord = sleepRecord;
	}

	/**
	 * Turns a missing bean or a missing value into 0, so callers cannot tell an absent reading
	 * from one stored as 0.
	 */
	private float formatSugarValue(SugarValueBean bean) {
		return (bean == null || bean.getValue() == null) ? 0 : bean.getValue().floatValue();
	}

	/**
	 * Copies the eleven data fields by reference, so both beans share the same reading objects.
	 * layoutType is left as it is.
	 */
	public void copyFrom(SugarBean temp) {
		this.tag = temp.tag;
		this.date = temp.date;
		this.id = temp.id;
		this.midNight = temp.midNight;
		this.beforeBreakfast = temp.beforeBreakfast;
		this.afterBreakfast = temp.afterBreakfast;
		this.beforeLunch = temp.beforeLunch;
		this.afterLunch = temp.afterLunch;
		this.beforeDinner = temp.beforeDinner;
		this.afterDinner = temp.afterDinner;
		this.sleepRecord = temp.sleepRecord;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	public SugarValueBean getAfterBreakfast() {
		return afterBreakfast;
	}

	public SugarValueBean getAfterDinner() {
		return afterDinner;
	}

	public SugarValueBean getAfterLunch() {
		return afterLunch;
	}

	public SugarValueBean getBeforeBreakfast() {
		return beforeBreakfast;
	}

	public SugarValueBean getBeforeDinner() {
		return beforeDinner;
	}

	public SugarValueBean getBeforeLunch() {
		return beforeLunch;
	}

	public SugarBean getData() {
		SugarBean temp = new SugarBean();
		temp.copyFrom(this);
		return temp;
	}

	public String getDate() {
		return date;
	}

	public Integer getId() {
		return id;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
	}

	/**
	 * Missing after-meal readings count as 0. Example: afterBreakfast 7.8, afterLunch absent and
	 * afterDinner 9.1 give max(max(7.8, 0), 9.1) = 9.1. With all three absent, the result is 0.
	 */
	public float getMaxValue() {
		float afterBreakfastValue = formatSugarValue(getAfterBreakfast());
		float afterLunchValue = formatSugarValue(getAfterLunch());
		float afterDinnerValue = formatSugarValue(getAfterDinner());
		return Math.max(Math.max(afterBreakfastValue, afterLunchValue),
				afterDinnerValue);
	}

	public SugarValueBean getMidNight() {
		return midNight;
	}

	/**
	 * Returns the smallest non-zero value among the before-breakfast, before-lunch, before-dinner,
	 * midnight and sleep-record readings.
	 */
	public float getMinValue() {
		float beforeBreakfastValue = formatSugarValue(getBeforeBreakfast());
		float beforeLunchValue = formatSugarValue(getBeforeLunch());
		float beforeDinnerValue = formatSugarValue(getBeforeDinner());
		float midNightValue = formatSugarValue(getMidNight());
		float sleepRecordValue = formatSugarValue(getSleepRecord());
		// Zeros are left out so that absent readings cannot win the minimum; a reading actually
		// stored as 0 is skipped as well.
		List<Float> list = new ArrayList<Float>();
		if (beforeBreakfastValue != 0)
			list.add(beforeBreakfastValue);
		if (beforeLunchValue != 0)
			list.add(beforeLunchValue);
		if (beforeDinnerValue != 0)
			list.add(beforeDinnerValue);
		if (midNightValue != 0)
			list.add(midNightValue);
		if (sleepRecordValue != 0)
			list.add(sleepRecordValue);
		// Example: 5.6, absent, 4.9, 6.0 and absent build the list [5.6, 4.9, 6.0], which sorts to
		// [4.9, 5.6, 6.0] and returns 4.9. If all five are 0 or absent, the method returns 0.
		if (list.size() > 0) {
			Collections.sort(list);
			return list.get(0);
		}
		return 0;
	}

	public SugarValueBean getSleepRecord() {
		return sleepRecord;
	}

	public Integer getTag() {
		return tag;
	}

	public void setAfterBreakfast(SugarValueBean afterBreakfast) {
		this.afterBreakfast = afterBreakfast;
	}

	public void setAfterDinner(SugarValueBean afterDinner) {
		this.afterDinner = afterDinner;
	}

	public void setAfterLunch(SugarValueBean afterLunch) {
		this.afterLunch = afterLunch;
	}

	public void setBeforeBreakfast(SugarValueBean beforeBreakfast) {
		this.beforeBreakfast = beforeBreakfast;
	}

	public void setBeforeDinner(SugarValueBean beforeDinner) {
		this.beforeDinner = beforeDinner;
	}

	public void setBeforeLunch(SugarValueBean beforeLunch) {
		this.beforeLunch = beforeLunch;
	}

	public void setData(SugarBean data) {
		this.copyFrom(data);
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public void setMidNight(SugarValueBean midNight) {
		this.midNight = midNight;
	}

	public void setSleepRecord(SugarValueBean sleepRecord) {
		this.sleepRecord = sleepRecord;
	}

	public void setTag(Integer tag) {
		this.tag = tag;
	}

	/**
	 * Lists date, id and the eight readings, but not tag or layoutType.
	 */
	@Override
	public String toString() {
		return "SugarBean [date=" + date + ", id=" + id + ", midNight="
				+ midNight + ", beforeBreakfast=" + beforeBreakfast
				+ ", afterBreakfast=" + afterBreakfast + ", beforeLunch="
				+ beforeLunch + ", afterLunch=" + afterLunch
				+ ", beforeDinner=" + beforeDinner + ", afterDinner="
				+ afterDinner + ", sleepRecord=" + sleepRecord + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence must stay in step with the Parcel constructor: tag, date and id first,
		// then the eight readings from midnight to sleep record.
		dest.writeValue(tag);
		dest.writeString(date);
		dest.writeValue(id);
		dest.writeParcelable(midNight, 0);
		dest.writeParcelable(beforeBreakfast, 0);
		dest.writeParcelable(afterBreakfast, 0);
		dest.writeParcelable(beforeLunch, 0);
		dest.writeParcelable(afterLunch, 0);
		dest.writeParcelable(beforeDinner, 0);
		dest.writeParcelable(afterDinner, 0);
		dest.writeParcelable(sleepRecord, 0);
	}

	public static final Parcelable.Creator<SugarBean> CREATOR = new Creator<SugarBean>() {

		public SugarBean createFromParcel(Parcel source) {
			return new SugarBean(source);
		}

		public SugarBean[] newArray(int size) {
			return new SugarBean[size];
		}
	};

}
