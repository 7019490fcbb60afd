/*
 * Builds one BitmapUtils on the first call and returns that same object afterwards. The method is
 * synchronized, so concurrent first calls build only one, and the context passed on later calls is
 * ignored.
 */
package com.rh.android.network_common.xutils.util;

import android.content.Context;

import com.rh.android.network_common.xutils.BitmapUtils;

/**
 * The one BitmapUtils of the app, so every screen shares its settings and caches.
 */
public class BitmapHelp {

    private static BitmapUtils bitmapUtils;

    private BitmapHelp() {
    }

    public static synchronized BitmapUtils getBitmapUtils(Context appContext) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(appContext);
        }
        return bitmapUtils;
    }
}
