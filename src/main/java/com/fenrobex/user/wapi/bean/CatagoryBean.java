/*
 * Makes the knowledge CatagoryBean parcelable by writing the whole object as one Gson JSON string
 * and reading it back. Every field Gson serializes travels without per-field parcel code.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A knowledge category of the older lists: the same fields, handed on in a Bundle.
 */
public class CatagoryBean extends com.fenrobex.user.module.knowledge.api.bean.CatagoryBean implements Parcelable {

	public static final Creator<CatagoryBean> CREATOR = new Creator<CatagoryBean>() {
		@Override
		public CatagoryBean createFromParcel(Parcel in) {
			// Builds this subclass, not the parent, from the single JSON string that writeToParcel
			// wrote.
			return new Gson().fromJson(in.readString(), CatagoryBean.class);
		}

		@Override
		public CatagoryBean[] newArray(int size) {
			return new CatagoryBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(new Gson().toJson(this));
	}
}
