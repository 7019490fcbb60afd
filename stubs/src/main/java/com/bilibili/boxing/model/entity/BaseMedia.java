/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked file: its MediaStore id, path and size in bytes.
 */
public abstract class BaseMedia implements Parcelable {
    protected String mId;
    protected String mPath;
    protected String mSize;

    public BaseMedia(String id, String path) {
        mId = id;
        mPath = path;
    }

    protected BaseMedia(Parcel in) {
        mId = in.readString();
        mPath = in.readString();
        mSize = in.readString();
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * @return the size in bytes, 0 when it is unknown or not a number
     */
    public long getSize() {
        if (mSize == null) {
            return 0;
        }
        try {
            return Long.parseLong(mSize.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSize(String size) {
        mSize = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mPath);
        dest.writeString(mSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + mId + "', path='" + mPath + "', size='" + mSize + "'}";
    }
}
