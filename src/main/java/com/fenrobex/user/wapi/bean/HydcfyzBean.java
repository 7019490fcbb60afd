/*
 * Holds one lab-sheet or prescription entry, with its image addresses packed into one string, for
 * a list grouped under date headers, and moves it between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so a new field
 * must be added at the same position in both. compareTo sorts entries newest first by the time
 * string.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 化验单或处方记录：图片地址（多张以"|"分隔）和备注。
 */
public class HydcfyzBean implements Parcelable, Comparable<HydcfyzBean> {

	private Integer id;
	private String name;
	private Integer type; // 类型：化验单或处方
	/**
	 * This class never splits the string; it is written to the Parcel as a single string.
	 */
	private String file; // 图片地址，多张以"|"分隔
	private String remark;
	private Integer patientId;
	/**
	 * compareTo compares this string character by character, which follows time order only while
	 * all values share the fixed-width layout.
	 */
	private String time; // 记录时间 yyyy-MM-dd HH:mm:ss
	private String date; // 列表分组用的日期
	/**
	 * Row kind in a grouped list: TYPE_CATEGORY rows are date headers. Not sent to the server.
	 */
	private transient RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public HydcfyzBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected HydcfyzBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		name = in.readString();
		type = (Integer) in.readValue(Integer.class.getClassLoader());
		file = in.readString();
		remark = in.readString();
		patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		time = in.readString();
		date = in.readString();
		// Only 0 maps back to TYPE_VALUE. writeToParcel writes 1 for every other layout type, null
		// included, so such a value returns as TYPE_CATEGORY.
		layoutType = in.readInt() == 0 ? RecordLayoutType.TYPE_VALUE : RecordLayoutType.TYPE_CATEGORY;
	}

	/**
	 * Newest first by time; entries without one go last.
	 */
	@Override
	public int compareTo(HydcfyzBean o) {
		String mine = getTime();
		String other = o.getTime();
		// Entries lacking a time sort after those with one, and two missing times compare equal. o
		// itself must be non-null.
		if (mine == null) {
			return other == null ? 0 : 1;
		}
		if (other == null) {
			return -1;
		}
		// Swapping the operands reverses the order: a later own time makes the result negative,
		// which places this entry first.
		return other.compareTo(mine);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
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
		dest.writeString(name);
		dest.writeValue(type);
		dest.writeString(file);
		dest.writeString(remark);
		dest.writeValue(patientId);
		dest.writeString(time);
		dest.writeString(date);
		dest.writeInt(layoutType == RecordLayoutType.TYPE_VALUE ? 0 : 1);
	}

	public static final Creator<HydcfyzBean> CREATOR = new Creator<HydcfyzBean>() {

		@Override
		public HydcfyzBean createFromParcel(Parcel in) {
			return new HydcfyzBean(in);
		}

		@Override
		public HydcfyzBean[] newArray(int size) {
			return new HydcfyzBean[size];
		}
	};
}
