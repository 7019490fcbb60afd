/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.net;

public final class Netlib {
    private Netlib() {
    }

    /**
     * Starts the native network library; there is none here, so this fails with -1.
     */
    public static int init(NetEngine engine, rtc_parameter params, auth_result result) {
        return -1;
    }
}
