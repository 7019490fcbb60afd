/*
 * Makes a KnowledgeBean Parcelable by writing the whole object as one Gson JSON string and parsing
 * it back, so the parent's fields need no per-field Parcel code.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;
import com.google.gson.Gson;

/**
 * A collected article of the older collection list: the article fields, handed on in a Bundle.
 */
public class KnowlegeBean extends KnowledgeBean implements Parcelable {

	public static final Creator<KnowlegeBean> CREATOR = new Creator<KnowlegeBean>() {
		@Override
		public KnowlegeBean createFromParcel(Parcel in) {
			// Gson builds a fresh instance from the single string, so any fields Gson skips come
			// back at their defaults.
			return new Gson().fromJson(in.readString(), KnowlegeBean.class);
		}

		@Override
		public KnowlegeBean[] newArray(int size) {
			return new KnowlegeBean[size];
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
