/* Stand-in for the uuzuche lib_zxing QR scanning library (not served): only keeps the screen metrics the scanner sizes its frame from. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static float sDensity;

    private ZXingLibrary() {
    }

    /**
     * Reads the display size and density of the given context.
     */
    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
        sDensity = dm.density;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    public static float getDensity() {
        return sDensity;
    }
}
