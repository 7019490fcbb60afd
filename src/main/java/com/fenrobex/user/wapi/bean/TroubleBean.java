/*
 * Holds one discomfort entry, with its chosen item, remark and patient, for a list grouped under
 * date headers, and moves it between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them. compareTo puts newer entries first
 * by comparing time strings.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 不适记录：所选不适项和备注。
 */
public class TroubleBean implements Parcelable, Comparable<TroubleBean> {

	private Integer id;
	/**
	 * Held and parcelled as one string; this class never splits or checks it.
	 */
	private String item; // 不适项
	private String remark;
	private Integer patientId;
	private String time; // 记录时间 yyyy-MM-dd HH:mm:ss
	private String date; // 列表分组用的日期
	/**
	 * Row kind in a grouped list: TYPE_CATEGORY rows are date headers. Not sent to the server.
	 */
	private transient RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public TroubleBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected TroubleBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		item = in.readString();
		remark = in.readString();
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		time = in.readString();
		date = in.readString();
		// Only 0 becomes TYPE_VALUE. writeToParcel writes 1 for all other layout types, null
		// included, so those return as TYPE_CATEGORY.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	/**
	 * Newest first by time; entries without one go last.
	 */
	@Override
	public int compareTo(TroubleBean o) {
		String mine = getTime();
		String other = o.getTime();
		// Entries without a time sort last, and two such entries compare equal. o must not be
		// null.
		if (mine == null) {
			return other == null ? 0 : 1;
		}
		if (other == null) {
			return -1;
		}
		// The operands are swapped for descending order. Character comparison follows time order
		// only while all times share the fixed-width layout.
		return other.compareTo(mine);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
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
		dest.writeString(item);
		dest.writeString(remark);
		// patientId goes through writeValue with a type tag, so a null id reads back as null, not
		// 0.
		dest.writeValue(patientId);
		dest.writeString(time);
		dest.writeString(date);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<TroubleBean> CREATOR = new Creator<TroubleBean>() {

		@Override
		public TroubleBean createFromParcel(Parcel in) {
			return new TroubleBean(in);
		}

		@Override
		public TroubleBean[] newArray(int size) {
			return new TroubleBean[size];
		}
	};
}
