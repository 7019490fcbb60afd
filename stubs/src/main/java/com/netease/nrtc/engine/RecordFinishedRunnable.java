/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

import java.util.Arrays;

/**
 * Reports the files of a finished recording; reason 1 means it stopped on a warning.
 */
final class RecordFinishedRunnable implements Runnable {
    private final RtcEngineImpl engine;
    private final String[] paths;
    private final int reason;

    RecordFinishedRunnable(RtcEngineImpl engine, String[] paths, int reason) {
        this.engine = engine;
        this.paths = paths;
        this.reason = reason;
    }

    @Override
    public void run() {
        OrcTrace.info("RtcEngine_Java", "record finished (" + reason + "): " + Arrays.toString(paths));
    }
}
