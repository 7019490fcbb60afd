/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

/**
 * Pinyin lookup for contact search. The stand-in has no pinyin table: it is ready after init,
 * and validate reports whether init ran.
 */
public class PinYin {
    private static boolean ready;

    public static void init(Context context) {
        ready = context != null;
    }

    public static boolean validate() {
        return ready;
    }
}
