/*
 * Keeps two static change markers for the mine screens and offers stateless helpers that style
 * text with spans, test a number against a range, and fill a TextView or its hint. The static
 * fields live only in memory, so they reset when the process restarts, and every caller reads and
 * writes the same copy.
 */
package com.fenrobex.user.module.mine.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Helpers of the "mine" screens.
 */
public class MineUtil {

    /**
     * Collections added (positive) or removed (negative) since the mine screen last read it.
     */
    private static int collectChangedNum = 0;

    /**
     * Whether the points changed since the mine screen last showed them.
     */
    private static boolean integralChanged = false;

    /**
     * Private, so the class is used only through its static members.
     */
    private MineUtil() {
    }

    public static int getCollectChangedNum() {
        return collectChangedNum;
    }

    /**
     * Replaces the count instead of adding to it; to record one more collection, a caller writes
     * setCollectChangedNum(getCollectChangedNum() + 1).
     */
    public static void setCollectChangedNum(int num) {
        collectChangedNum = num;
    }

    public static void setIntegralChanged(boolean changed) {
        integralChanged = changed;
    }

    /**
     * Styles the first occurrence of text1 in content with color1 and size1, and of text2 with
     * color2 and size2 (sizes in dp). A part that is empty or not found is left as is.
     */
    public static CharSequence formatText(String text1, String text2, String content, int color1, int color2,
                                          int size1, int size2) {
        // A null content returns an empty string instead of throwing.
        if (content == null) {
            return "";
        }
        SpannableString span = new SpannableString(content);
        // Each part is looked up in the unchanged content string, so the second lookup finds its
        // own first occurrence even where it overlaps the first part.
        setSpan(span, content, text1, color1, size1);
        setSpan(span, content, text2, color2, size2);
        return span;
    }

    private static void setSpan(SpannableString span, String content, String text, int color, int size) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the first occurrence is styled. For content "Points 120 today" and text "120",
        // start is 7 and end is 10, so a later "120" stays plain.
        int start = content.indexOf(text);
        if (start < 0) {
            return;
        }
        int end = start + text.length();
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument marks size as dp, so the span scales it by screen density.
        span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Whether value lies between min and max; each bound counts as inside only when its flag is
     * true.
     */
    public static boolean isValid(int value, double min, double max, boolean includeMin, boolean includeMax) {
        // value is widened to double before comparing. With value 5, min 5 and max 10, includeMin
        // false tests 5 > 5 and returns false, while includeMin true returns true.
        boolean aboveMin = includeMin ? value >= min : value > min;
        boolean belowMax = includeMax ? value <= max : value < max;
        return aboveMin && belowMax;
    }

    /**
     * Shows value in the view; an empty value leaves the text empty and shows unfilled as the hint.
     */
    public static void formatString(TextView view, String value, String unfilled) {
        // TextUtils.isEmpty treats null as empty, so null and empty values both clear the text.
        if (TextUtils.isEmpty(value)) {
            view.setText("");
            view.setHint(unfilled);
        } else {
            // The hint is left as an earlier call set it; it shows only while the text is empty.
            view.setText(value);
        }
    }
}
