/*
 * Holds one points ledger entry and moves it between Android components as a Parcelable. The entry
 * has separate added and deducted amounts, an operation label, a remark and a time. The Parcel
 * constructor must read the six fields in exactly the order writeToParcel writes them.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分记录：增减的积分。
 */
public class PointBean implements Parcelable {

	private Integer id;
	/**
	 * Kept apart from reduceValue rather than merged into one signed amount. Either may be null,
	 * and a null stays null across the Parcel.
	 */
	private Integer addValue; // 增加的积分
	private Integer reduceValue; // 减少的积分
	private String operation;
	private String remark;
	private String time;

	public PointBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected PointBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		addValue = (Integer) in.readValue(Integer.class.getClassLoader());
		reduceValue = (Integer) in.readValue(Integer.class.getClassLoader());
		operation = in.readString();
		remark = in.readString();
		time = in.readString();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAddValue() {
		return addValue;
	}

	public void setAddValue(Integer addValue) {
		this.addValue = addValue;
	}

	public Integer getReduceValue() {
		return reduceValue;
	}

	public void setReduceValue(Integer reduceValue) {
		this.reduceValue = reduceValue;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue records a type tag ahead of each boxed number, which lets readValue hand back
		// null for an unset id or amount.
		dest.writeValue(id);
		dest.writeValue(addValue);
		dest.writeValue(reduceValue);
		dest.writeString(operation);
		dest.writeString(remark);
		dest.writeString(time);
	}

	public static final Creator<PointBean> CREATOR = new Creator<PointBean>() {

		@Override
		public PointBean createFromParcel(Parcel in) {
			return new PointBean(in);
		}

		@Override
		public PointBean[] newArray(int size) {
			return new PointBean[size];
		}
	};
}
