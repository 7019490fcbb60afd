/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.rtc;

import com.netease.nimlib.rtc.config.RtcConfigType;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.Set;

/**
 * Merges the server's per-call settings into the engine config. The only setting type known here
 * is the log folder, which is given at engine creation, so the config comes back as it was.
 */
public final class RtcConfigMerger {
    private RtcConfigMerger() {
    }

    public static RtcConfig merge(Set<RtcConfigType> types, RtcConfig config) {
        return config;
    }
}
