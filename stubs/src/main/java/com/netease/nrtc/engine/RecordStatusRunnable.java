/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

/**
 * Reports a peer's recording state, on the engine's handler thread.
 */
final class RecordStatusRunnable implements Runnable {
    private final RtcEngineImpl engine;
    private final long userId;
    private final boolean isRecording;

    RecordStatusRunnable(RtcEngineImpl engine, long userId, boolean isRecording) {
        this.engine = engine;
        this.userId = userId;
        this.isRecording = isRecording;
    }

    @Override
    public void run() {
        OrcTrace.info("RtcEngine_Java", "user " + userId + " recording: " + isRecording);
    }
}
