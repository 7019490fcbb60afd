/*
 * A key and text pair that can travel both as a Parcel and through Java serialization. The Parcel
 * constructor reads back what writeToParcel writes, the int key then the string value, and CREATOR
 * lets Android rebuild single instances and arrays.
 */
package com.fenrobex.user.module.pub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One dictionary entry: its code key and the text shown. Parcelable for the choice dialogs'
 * arguments, Serializable for the dictionary cache.
 */
public class DictionItemBean implements Parcelable, Serializable {

    private int key;
    private String value;

    public DictionItemBean() {
    }

    public DictionItemBean(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * This must read in exactly the order writeToParcel writes. A new field has to be added to
     * both at the same position, or the key and value are read back wrong.
     */
    protected DictionItemBean(Parcel in) {
        key = in.readInt();
        value = in.readString();
    }

    public static final Creator<DictionItemBean> CREATOR = new Creator<DictionItemBean>() {
        @Override
        public DictionItemBean createFromParcel(Parcel in) {
            return new DictionItemBean(in);
        }

        @Override
        public DictionItemBean[] newArray(int size) {
            return new DictionItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeString(value);
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DictionItemBean{key=" + key + ", value=" + value + "}";
    }
}
