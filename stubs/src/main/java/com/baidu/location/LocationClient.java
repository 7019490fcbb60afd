/* Stand-in for the Baidu location SDK (not served): reports the last location known to the Android LocationManager. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private BDLocation mLastLocation;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            report();
            if (mOption.getScanSpan() >= 1000) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Asks for one more report while started.
     */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return mLastLocation;
    }

    private void report() {
        BDLocation location = locate();
        mLastLocation = location;
        for (BDAbstractLocationListener listener : mListeners) {
            listener.onReceiveLocation(location);
        }
    }

    /**
     * Only the newest last known fix of the enabled providers is reported; no fresh fix is
     * requested and openGps is never read. No address is looked up even when isNeedAddress is set.
     * The latitude and longitude are Android's WGS84 values with no conversion to the option's
     * coordinate type, whereas the Baidu SDK converts them to gcj02 or bd09ll as asked.
     */
    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return result;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            result.setLocType(BDLocation.TypeServerError);
            return result;
        }
        if (best != null) {
            result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            result.setLatitude(best.getLatitude());
            result.setLongitude(best.getLongitude());
            result.setRadius(best.getAccuracy());
            result.setTimeMillis(best.getTime());
        }
        return result;
    }
}
