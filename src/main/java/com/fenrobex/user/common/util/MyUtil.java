/*
 * Keeps one static flag that every showLog overload checks before writing at info level. The flag
 * starts as the inverse of GlobeConfig.DEPLOY_MODE, init resets it to that value, and setShowLog
 * overrides it at run time. The varargs overload builds its text with formatMsg.
 */
package com.fenrobex.user.common.util;

import android.util.Log;

import com.fenrobex.user.base.config.GlobeConfig;

/**
 * Debug log helper. Logs are written only when the build is not the release one
 * ({@link GlobeConfig#DEPLOY_MODE} false) or when logging was switched on with {@link #init()}
 * and {@link #setShowLog(boolean)}.
 */
public class MyUtil {

    public static final String TAG = "fenrobex";

    private static boolean showLog = !GlobeConfig.DEPLOY_MODE;

    public static void init() {
        showLog = !GlobeConfig.DEPLOY_MODE;
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void showLog(String msg) {
        if (showLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void showLog(String tag, String msg) {
        if (showLog) {
            // A null or empty tag falls back to TAG. A call with exactly two String arguments
            // resolves to this overload rather than the varargs one, so the first string becomes
            // the tag.
            Log.i(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg));
        }
    }

    /**
     * With %-placeholders in msg the arguments are formatted into it; otherwise they are appended
     * to it, separated by spaces.
     */
    public static void showLog(String msg, Object... args) {
        if (!showLog) {
            return;
        }
        Log.i(TAG, formatMsg(msg, args));
    }

    static String formatMsg(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        // A malformed pattern makes String.format throw, and the catch sends it to the append
        // path. For example, "100%" with 5 gives "100% 5", while "a %d" with 5 gives "a 5".
        if (msg != null && msg.contains("%")) {
            try {
                return String.format(msg, args);
            } catch (Exception ignored) {
                // falls through to appending
            }
        }
        StringBuilder builder = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
