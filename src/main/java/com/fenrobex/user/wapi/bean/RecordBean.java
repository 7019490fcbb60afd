/*
 * Holds one entry of a record list, with its type code, time and grouping date, and moves it
 * between Android components as a Parcelable. Unlike the other list entries, it has no compareTo,
 * so any ordering is up to its callers. The Parcel constructor reads fields in the order
 * writeToParcel writes them.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 我的记录列表中的一条记录。
 */
public class RecordBean implements Parcelable {

	private Integer id;
	/**
	 * Boxed, so an entry without a type stays null through the Parcel instead of becoming 0.
	 */
	private Integer valueType; // 记录类型
	private String time; // 记录时间 yyyy-MM-dd HH:mm:ss
	private String date; // 列表分组用的日期
	/**
	 * Row kind in a grouped list: TYPE_CATEGORY rows are date headers. Not sent to the server.
	 */
	private transient RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public RecordBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected RecordBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		valueType = (Integer) in.readValue(Integer.class.getClassLoader());
		time = in.readString();
		date = in.readString();
		// Mirrors the 0/1 flag written by writeToParcel. Only TYPE_VALUE is written as 0, so any
		// other value, null included, comes back as TYPE_CATEGORY.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getValueType() {
		return valueType;
	}

	public void setValueType(Integer valueType) {
		this.valueType = valueType;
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
		dest.writeValue(id);
		dest.writeValue(valueType);
		dest.writeString(time);
		dest.writeString(date);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {

		@Override
		public RecordBean createFromParcel(Parcel in) {
			return new RecordBean(in);
		}

		@Override
		public RecordBean[] newArray(int size) {
			return new RecordBean[size];
		}
	};
}
