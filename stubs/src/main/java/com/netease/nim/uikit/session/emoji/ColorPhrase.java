/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session.emoji;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colors the parts of a text inside braces with the inner color and the rest with the outer
 * color; the braces are dropped. "a{b}c" gives "abc" with "b" in the inner color.
 */
public class ColorPhrase {
    private final CharSequence pattern;
    private int outerColor = 0xFF666666;
    private int innerColor = 0xFFE6454A;

    private ColorPhrase(CharSequence pattern) {
        this.pattern = pattern;
    }

    public static ColorPhrase from(CharSequence pattern) {
        return new ColorPhrase(pattern);
    }

    public ColorPhrase outerColor(int color) {
        this.outerColor = color;
        return this;
    }

    public ColorPhrase innerColor(int color) {
        this.innerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (pattern == null) {
            return out;
        }
        int start = 0;
        boolean inner = false;
        for (int i = 0; i <= pattern.length(); i++) {
            boolean end = i == pattern.length();
            char c = end ? 0 : pattern.charAt(i);
            if (end || (!inner && c == '{') || (inner && c == '}')) {
                append(out, pattern.subSequence(start, i), inner ? innerColor : outerColor);
                start = i + 1;
                inner = !inner && !end && c == '{';
            }
        }
        return out;
    }

    private static void append(SpannableStringBuilder out, CharSequence part, int color) {
        if (part.length() == 0) {
            return;
        }
        int from = out.length();
        out.append(part);
        out.setSpan(new ForegroundColorSpan(color), from, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
