/*
 * Keeps one process-wide record of the last accepted tap (time and id) and compares each new tap
 * against it. A tap counted as a double click leaves the record unchanged, so the interval is
 * always measured from the last accepted tap.
 */
package com.fenrobex.user.common.pub;

/**
 * Drops repeated taps: a second tap on the same view within the interval counts as a double
 * click.
 */
public class ButtonUtils {

    private static final long DIFF = 500;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        // Every caller of this overload shares id -1, so taps on different views count against
        // each other.
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * True when the same id was tapped less than diff milliseconds ago.
     */
    public static synchronized boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime > 0 lets the very first tap through, and timeD >= 0 ignores a clock set
        // backwards. E.g. taps on id 5 at 1000 and 1300 ms give 300 < 500, so the second returns
        // true.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD >= 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
