/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.trace;

import android.util.Log;

/**
 * Engine log, written to logcat; messages below the filter level are dropped.
 */
public final class OrcTrace {
    public enum TraceLevel {
        kTraceError(4),
        kTraceInfo(1);

        public final int level;

        TraceLevel(int level) {
            this.level = level;
        }
    }

    private static int filter = TraceLevel.kTraceInfo.level;
    private static String traceFile;

    private OrcTrace() {
    }

    public static void init() {
    }

    public static void release() {
        traceFile = null;
    }

    public static void setTraceFilter(int level) {
        filter = level;
    }

    public static void setTraceFile(String file, boolean append) {
        traceFile = file;
    }

    public static void info(String tag, String msg) {
        if (filter <= TraceLevel.kTraceInfo.level) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
