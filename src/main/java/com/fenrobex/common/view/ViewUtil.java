/*
 * Static helpers that convert between dp and pixels with the screen density and build hint text
 * with a fixed dp size.
 */
package com.fenrobex.common.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Small view helpers: unit conversion and sized hint text.
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds positive values: at density 2.0, 10.3 dp gives 21.1
        // and so 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * pixels to dp, rounded.
     */
    public static int px2dp(float px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hint text drawn at its own size in dp, independent of the EditText's text size.
     */
    public static CharSequence fromatETHint(String hint, int textSizeDp) {
        // A null hint gives an empty string, which still carries the span.
        SpannableString spannable = new SpannableString(hint == null ? "" : hint);
        spannable.setSpan(new AbsoluteSizeSpan(textSizeDp, true), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
