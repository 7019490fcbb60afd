/*
 * Holds one glycated haemoglobin reading, with a remark and time, for a list grouped under date
 * headers, and moves it between Android components as a Parcelable. Parcel reading mirrors the
 * write order field for field. compareTo places newer readings first by comparing time strings.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 糖化血红蛋白记录。
 */
public class ProteinBean implements Parcelable, Comparable<ProteinBean> {

	private Integer id;
	/**
	 * Boxed, so an unset reading stays null across the Parcel rather than becoming 0.0.
	 */
	private Float value; // 糖化血红蛋白 %
	private String remark;
	private String time; // 记录时间 yyyy-MM-dd HH:mm:ss
	private String date; // 列表分组用的日期
	/**
	 * Row kind in a grouped list: TYPE_CATEGORY rows are date headers. Not sent to the server.
	 */
	private transient RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public ProteinBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected ProteinBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		value = (Float) in.readValue(Float.class.getClassLoader());
		remark = in.readString();
		time = in.readString();
		date = in.readString();
		// Only 0 becomes TYPE_VALUE. writeToParcel writes 1 for every other layout type, null
		// included, so those values return as TYPE_CATEGORY.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	/**
	 * Newest first by time; entries without one go last.
	 */
	@Override
	public int compareTo(ProteinBean o) {
		String mine = getTime();
		String other = o.getTime();
		// Readings without a time sort after those with one, and two such readings compare equal.
		// o must not be null.
		if (mine == null) {
			return other == null ? 0 : 1;
		}
		if (other == null) {
			return -1;
		}
		// The operands are swapped to get descending order. The character comparison matches time
		// order only while all times share the fixed-width layout.
		return other.compareTo(mine);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
		dest.writeValue(value);
		dest.writeString(remark);
		dest.writeString(time);
		dest.writeString(date);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<ProteinBean> CREATOR = new Creator<ProteinBean>() {

		@Override
		public ProteinBean createFromParcel(Parcel in) {
			return new ProteinBean(in);
		}

		@Override
		public ProteinBean[] newArray(int size) {
			return new ProteinBean[size];
		}
	};
}
