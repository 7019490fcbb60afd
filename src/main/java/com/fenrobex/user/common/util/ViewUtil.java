/*
 * Converts between dp, sp and pixels with the device's display metrics. It also builds ready-made
 * divider items for the recycler lists, all but the wide one routed through generateCustomDivider.
 * setAlpha hands window dimming to DialogUtil.
 */
package com.fenrobex.user.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.fenrobex.user.R;
import com.fenrobex.user.common.bean.DividerBean;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;

/**
 * Unit conversions for drawing views.
 */
public class ViewUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px, where
        // dp2px truncates the same value to 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way: 28 px at density 2.75 gives 10.18, so 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dp2px(float dpValue, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float spValue) {
        // Uses the font scale, so sizes follow the user's font setting, and the result is
        // truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    /** A full-width divider 10dp high that separates list sections (shown by DividerViewHolder). */
    public static NormalRecyclerViewItem<DividerBean> generateDividerWide() {
        return new NormalRecyclerViewItem<>(7, new DividerBean(0, 10, 0, 0, 0, 0, R.color.cutline));
    }

    /** A full-width divider of the colour resource, its height and left margin in dp. */
    public static NormalRecyclerViewItem<DividerBean> generateCustomDivider(int colorRes, int heightDp, int leftMarginDp) {
        // Only the height, left margin and colour vary; the other constructor arguments stay 0.
        return new NormalRecyclerViewItem<>(7, new DividerBean(0, heightDp, leftMarginDp, 0, 0, 0, 0, 0, 0, 0, colorRes));
    }

    /** A full-width thin divider (1dp) between list rows. */
    public static NormalRecyclerViewItem<DividerBean> generateDividerThin() {
        // The thin divider and the short one differ only in the 15 dp left indent.
        return generateCustomDivider(R.color.cutline, 1, 0);
    }

    /** A thin divider (1dp) indented 15dp from the left, between rows of one section. */
    public static NormalRecyclerViewItem<DividerBean> generateDividerThinShort() {
        return generateCustomDivider(R.color.cutline, 1, 15);
    }

    /** Dims (alpha below 1) or restores the activity's window, as behind a popup. */
    public static void setAlpha(Activity activity, float alpha) {
        DialogUtil.setAlpha(activity, alpha);
    }
}
