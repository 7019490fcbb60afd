/*
 * Returns the pixel width and height that the context's display metrics report, as a BitmapSize
 * that can serve as a decode limit.
 */
package com.rh.android.network_common.xutils.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;

import com.rh.android.network_common.xutils.bitmap.core.BitmapSize;

/**
 * Helpers for the picture loader.
 */
public class BitmapCommonUtils {

    private BitmapCommonUtils() {
    }

    /**
     * The screen size of the context's display.
     */
    public static BitmapSize getScreenSize(Context context) {
        // The metrics follow the current orientation, so width and height swap after a rotation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new BitmapSize(metrics.widthPixels, metrics.heightPixels);
    }
}
