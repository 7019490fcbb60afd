/*
 * Makes the knowledge ContentBean parcelable by writing the whole object as one Gson JSON string
 * and reading it back. Every field Gson serializes travels without per-field parcel code.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * An article of the older knowledge lists: the same fields, handed on in a Bundle.
 */
public class ContentBean extends com.fenrobex.user.module.knowledge.api.bean.ContentBean implements Parcelable {

	public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
		@Override
		public ContentBean createFromParcel(Parcel in) {
			// Builds this subclass, not the parent, from the single JSON string that writeToParcel
			// wrote.
			return new Gson().fromJson(in.readString(), ContentBean.class);
		}

		@Override
		public ContentBean[] newArray(int size) {
			return new ContentBean[size];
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
