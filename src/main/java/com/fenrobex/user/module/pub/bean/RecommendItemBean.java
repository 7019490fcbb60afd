/*
 * A pair of an int key and a display text that Android can flatten into a Parcel and rebuild
 * through CREATOR. writeToParcel and the Parcel constructor are the two halves of that round trip.
 */
package com.fenrobex.user.module.pub.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recommended remark (common phrase): its code key and the text shown. Parcelable, as the
 * remark lists travel in Intents.
 */
public class RecommendItemBean implements Parcelable {

    private int key;
    private String value;

    public RecommendItemBean() {
    }

    public RecommendItemBean(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The int is read before the string to match writeToParcel. Changing one side without the
     * other corrupts the values read back.
     */
    protected RecommendItemBean(Parcel in) {
        key = in.readInt();
        value = in.readString();
    }

    public static final Creator<RecommendItemBean> CREATOR = new Creator<RecommendItemBean>() {
        @Override
        public RecommendItemBean createFromParcel(Parcel in) {
            return new RecommendItemBean(in);
        }

        @Override
        public RecommendItemBean[] newArray(int size) {
            return new RecommendItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the object holds no file descriptors.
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
        return "RecommendItemBean{key=" + key + ", value=" + value + "}";
    }
}
