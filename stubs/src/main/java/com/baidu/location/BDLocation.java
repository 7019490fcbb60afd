/* Stand-in for the Baidu location SDK (not served): reports the last location known to the Android LocationManager. */
package com.baidu.location;

public class BDLocation {
    /** A fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No location could be had. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No permission to locate. */
    public static final int TypeServerError = 167;

    private int mLocType = TypeCriteriaException;
    private double mLatitude;
    private double mLongitude;
    private float mRadius;
    private long mTime;

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public long getTimeMillis() {
        return mTime;
    }

    public void setTimeMillis(long time) {
        mTime = time;
    }

    public boolean hasLocation() {
        return mLocType == TypeGpsLocation || mLocType == TypeNetWorkLocation;
    }
}
