/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

/**
 * Reports a peer's camera state, on the engine's handler thread.
 */
final class CameraStatusRunnable implements Runnable {
    private final RtcEngineImpl engine;
    private final long userId;
    private final boolean isCameraOn;

    CameraStatusRunnable(RtcEngineImpl engine, long userId, boolean isCameraOn) {
        this.engine = engine;
        this.userId = userId;
        this.isCameraOn = isCameraOn;
    }

    @Override
    public void run() {
        OrcTrace.info("RtcEngine_Java", "user " + userId + " camera: " + isCameraOn);
    }
}
