/* Stand-in for the Baidu location SDK (not served): reports the last location known to the Android LocationManager. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
