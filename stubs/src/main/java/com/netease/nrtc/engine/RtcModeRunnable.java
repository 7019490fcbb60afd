/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

/**
 * Reports that a peer switched between audio (1) and video (2).
 */
final class RtcModeRunnable implements Runnable {
    private final RtcEngineImpl engine;
    private final int type;
    private final long userId;

    RtcModeRunnable(RtcEngineImpl engine, int type, long userId) {
        this.engine = engine;
        this.type = type;
        this.userId = userId;
    }

    @Override
    public void run() {
        OrcTrace.info("RtcEngine_Java", "user " + userId + " mode: " + type);
    }
}
