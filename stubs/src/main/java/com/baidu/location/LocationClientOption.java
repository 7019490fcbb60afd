/* Stand-in for the Baidu location SDK (not served): reports the last location known to the Android LocationManager. */
package com.baidu.location;

public class LocationClientOption {
    private boolean mOpenGps;
    private int mScanSpan;
    /**
     * The coordinate type is only stored: LocationClient never converts coordinates to it, as the
     * Baidu SDK does.
     */
    private String mCoorType = "gcj02";
    private boolean mIsNeedAddress;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public boolean isOpenGps() {
        return mOpenGps;
    }

    /**
     * @param scanSpan milliseconds between reports; below 1000 means report once
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public String getCoorType() {
        return mCoorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return mIsNeedAddress;
    }
}
