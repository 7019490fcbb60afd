/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing.model.entity.impl;

import android.media.ExifInterface;
import android.os.Parcel;
import android.text.TextUtils;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

/**
 * A picked image, with the path of its compressed copy once {@link #compress} has run.
 */
public class ImageMedia extends BaseMedia {
    private static final String[] LOCATION_TAGS = {
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_PROCESSING_METHOD, ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL};

    private String mCompressPath;
    private String mMimeType;

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    public ImageMedia(File file) {
        super(String.valueOf(System.currentTimeMillis()), file.getAbsolutePath());
        setSize(String.valueOf(file.length()));
    }

    protected ImageMedia(Parcel in) {
        super(in);
        mCompressPath = in.readString();
        mMimeType = in.readString();
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public boolean isGif() {
        return "image/gif".equals(mMimeType) || (mPath != null && mPath.toLowerCase().endsWith(".gif"));
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    /**
     * Writes a compressed copy with the given compressor. GIFs are not compressed.
     *
     * @return true when the copy was written
     */
    public boolean compress(ImageCompressor compressor) {
        if (compressor == null || TextUtils.isEmpty(mPath) || isGif()) {
            return false;
        }
        try {
            File out = compressor.compress(new File(mPath));
            mCompressPath = out.getAbsolutePath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Clears the location, time and camera tags of the compressed copy.
     */
    public void removeExif() {
        if (TextUtils.isEmpty(mCompressPath) || !new File(mCompressPath).isFile()) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(mCompressPath);
            for (String tag : LOCATION_TAGS) {
                exif.setAttribute(tag, null);
            }
            exif.saveAttributes();
        } catch (IOException | RuntimeException e) {
            // a copy without EXIF support keeps its tags
        }
    }

    /**
     * @return the compressed copy when it exists, otherwise the original path
     */
    public String getThumbnailPath() {
        if (!TextUtils.isEmpty(mCompressPath) && new File(mCompressPath).isFile()) {
            return mCompressPath;
        }
        return mPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCompressPath);
        dest.writeString(mMimeType);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
