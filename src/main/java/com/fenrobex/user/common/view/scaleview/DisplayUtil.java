/*
 * Converts between dp, sp and pixels using the screen density. Each result is rounded to the
 * nearest integer by adding 0.5 before truncating.
 */
package com.fenrobex.user.common.view.scaleview;

import android.content.Context;

/**
 * dp / sp to pixel conversions of the scale views.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which also follows the user's font size setting.
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
