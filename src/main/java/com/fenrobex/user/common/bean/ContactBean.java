package com.fenrobex.user.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact: name, number, full pinyin of the name and the letter it is listed under.
 * Contacts order by letter, then by pinyin.
 */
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

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * "#" (no letter) sorts after every letter; null values sort first.
     */
    @Override
    public int compareTo(ContactBean another) {
        int c = compareLetter(sortLetter, another.sortLetter);
        if (c == 0) {
            return compareText(fullPinyin, another.fullPinyin);
        }
        return c;
    }

    private static int compareLetter(String a, String b) {
        boolean aHash = "#".equals(a);
        boolean bHash = "#".equals(b);
        if (aHash && bHash) {
            return 0;
        }
        if (aHash) {
            return 1;
        }
        if (bHash) {
            return -1;
        }
        return compareText(a, b);
    }

    private static int compareText(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ContactBean(Parcel in) {
        sortLetter = in.readString();
        fullPinyin = in.readString();
        name = in.readString();
        mobile = in.readString();
    }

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
        return "ContactBean [sortLetter=" + sortLetter + ", fullPinyin=" + fullPinyin + ", name="
                + name + ", mobile=" + mobile + "]";
    }
}
