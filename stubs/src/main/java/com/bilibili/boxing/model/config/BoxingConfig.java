/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the picker shows and how many items may be picked.
 */
public class BoxingConfig implements Parcelable {
    public static final int DEFAULT_MAX_COUNT = 9;

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    private Mode mMode;
    private boolean mNeedCamera;
    private int mCameraRes;
    private boolean mNeedGif;
    private BoxingCropOption mCropOption;
    private int mMediaPlaceHolderRes;
    private int mMaxCount = DEFAULT_MAX_COUNT;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    protected BoxingConfig(Parcel in) {
        int mode = in.readInt();
        mMode = mode < 0 ? null : Mode.values()[mode];
        mNeedCamera = in.readByte() != 0;
        mCameraRes = in.readInt();
        mNeedGif = in.readByte() != 0;
        mCropOption = in.readParcelable(BoxingCropOption.class.getClassLoader());
        mMediaPlaceHolderRes = in.readInt();
        mMaxCount = in.readInt();
    }

    /**
     * Shows a camera tile with the given icon.
     */
    public BoxingConfig needCamera(int cameraRes) {
        mNeedCamera = true;
        mCameraRes = cameraRes;
        return this;
    }

    public BoxingConfig needGif() {
        mNeedGif = true;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        mCropOption = cropOption;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int mediaPlaceHolderRes) {
        mMediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    /**
     * Counts below 1 are raised to 1.
     */
    public BoxingConfig withMaxCount(int count) {
        mMaxCount = Math.max(1, count);
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public boolean isSingleImageMode() {
        return mMode == Mode.SINGLE_IMG;
    }

    public boolean isMultiImageMode() {
        return mMode == Mode.MULTI_IMG;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public boolean isNeedGif() {
        return mNeedGif;
    }

    public BoxingCropOption getCropOption() {
        return mCropOption;
    }

    public boolean isNeedCrop() {
        return mCropOption != null;
    }

    public int getMediaPlaceHolderRes() {
        return mMediaPlaceHolderRes;
    }

    /**
     * @return 1 in single mode, otherwise the count set with {@link #withMaxCount(int)}
     */
    public int getMaxCount() {
        return isSingleImageMode() ? 1 : mMaxCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode == null ? -1 : mMode.ordinal());
        dest.writeByte((byte) (mNeedCamera ? 1 : 0));
        dest.writeInt(mCameraRes);
        dest.writeByte((byte) (mNeedGif ? 1 : 0));
        dest.writeParcelable(mCropOption, flags);
        dest.writeInt(mMediaPlaceHolderRes);
        dest.writeInt(mMaxCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            return new BoxingConfig(source);
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
