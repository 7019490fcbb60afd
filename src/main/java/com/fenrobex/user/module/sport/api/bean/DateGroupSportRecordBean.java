/*
 * Wraps one SportBeanV5 so it can sit in a date-grouped list, adding the date, week and layout
 * type fields from BaseTimeGroupRecordBean. It is Parcelable: writeToParcel and the Parcel
 * constructor move the same four values in the same order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.fenrobex.user.module.sport.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class DateGroupSportRecordBean extends BaseTimeGroupRecordBean implements Parcelable {

	private SportBeanV5 record;

	public DateGroupSportRecordBean() {
	}

	public SportBeanV5 getRecord() {
		return record;
	}

	public void setRecord(SportBeanV5 record) {
		this.record = record;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("DateGroupSportRecordBean{");
		sb.append("record=").append(record);
		sb.append("} ").append(super.toString());
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is record, date, week, layout type; the Parcel constructor reads in exactly
		// this order, so both must change together.
		dest.writeParcelable(this.record, flags);
		dest.writeString(this.recordDate);
		dest.writeString(this.recordWeek);
		// A null layoutType is written as -1; otherwise the ordinal is stored, so the value
		// depends on the declaration order of RecordLayoutType.
		dest.writeInt(this.layoutType == null ? -1 : this.layoutType.ordinal());
	}

	protected DateGroupSportRecordBean(Parcel in) {
		// The SportBeanV5 class loader lets the Parcel find that class's CREATOR for the nested
		// record.
		this.record = in.readParcelable(SportBeanV5.class.getClassLoader());
		this.recordDate = in.readString();
		this.recordWeek = in.readString();
		int tmpLayoutType = in.readInt();
		this.layoutType = tmpLayoutType == -1 ? null : RecordLayoutType.values()[tmpLayoutType];
	}

	/**
	 * Android looks up this static field by name to rebuild the bean from a Parcel.
	 */
	public static final Parcelable.Creator<DateGroupSportRecordBean> CREATOR = new Parcelable.Creator<DateGroupSportRecordBean>() {
		@Override
		public DateGroupSportRecordBean createFromParcel(Parcel source) {
			return new DateGroupSportRecordBean(source);
		}

		@Override
		public DateGroupSportRecordBean[] newArray(int size) {
			return new DateGroupSportRecordBean[size];
		}
	};
}
