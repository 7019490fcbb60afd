/*
 * Carries one contact's name, mobile number, index letter and full pinyin. It can be passed
 * between Android components as a Parcelable, and it sorts by index letter, then by full pinyin.
 */
package com.fenrobex.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactBean implements Parcelable, Comparable<ContactBean> {

	/**
	 * 联系人排序字母
	 */
	private String sortLetter;

	/**
	 * 全拼
	 */
	private String fullPinyin;

	private String name;

	private String mobile;

	public ContactBean() {

	}

	public ContactBean(String sortLetter, String fullPinyin, String name, String mobile) {
		this.sortLetter = sortLetter;
		this.fullPinyin = fullPinyin;
		this.name = name;
		this.mobile = mobile;
	}

	/**
	 * getter & setter
	 */

	public String getFullPinyin() {
		return fullPinyin;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setFullPinyin(String fullPinyin) {
		this.fullPinyin = fullPinyin;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	@Override
	public int compareTo(ContactBean another) {
		if ("#".equals(this.getSortLetter())) {
		}
		if ("#".equals(another.getSortLetter())) {
		}
		// Index letters are compared first, and the full pinyin is used only on a tie: "L"/"liu"
		// sorts after "L"/"li" and before "M"/"ma". Both fields must be non-null on both sides, or
		// compareTo throws a NullPointerException.
		int c = this.getSortLetter().compareTo(another.getSortLetter());
		if (c == 0)
			return this.getFullPinyin().compareTo(another.getFullPinyin());
		return c;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them. Changing one order without the
	 * other would swap field values.
	 */
	protected ContactBean(Parcel in) {
		sortLetter = in.readString();
		fullPinyin = in.readString();
		name = in.readString();
		mobile = in.readString();
	}

	/**
	 * Lets the platform rebuild single instances and arrays of this type from a Parcel.
	 */
	public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
		@Override
		public ContactBean createFromParcel(Parcel source) {
			return new ContactBean(source);
		}

		@Override
		public ContactBean[] newArray(int size) {
			return new ContactBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sortLetter);
		dest.writeString(fullPinyin);
		dest.writeString(name);
		dest.writeString(mobile);
	}

	@Override
	public String toString() {
		return "ContactBean [sortLetter=" + sortLetter + ", fullPinyin=" + fullPinyin + ", name=" + name + ", mobile="
				+ mobile + "]";
	}

}
