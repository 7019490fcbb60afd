/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.rtc.config;

import com.netease.nimlib.AppContext;

import java.io.File;

/**
 * Settings handed to the RTC engine when it is created.
 */
public final class RtcConfigFactory {
    private static final RtcConfigFactory instance = new RtcConfigFactory();

    public static RtcConfigFactory getInstance() {
        return instance;
    }

    /**
     * For TYPE_LOG: the engine's log folder under the app's files folder, or null without a
     * context.
     */
    public String createConfig(RtcConfigType type) {
        if (AppContext.getContext() == null) {
            return null;
        }
        return new File(AppContext.getContext().getFilesDir(), "nrtc/log").getAbsolutePath();
    }
}
