/*
 * Turns a marked-up pattern into a two-colored CharSequence. format looks for the left separator
 * and appends the text before it in the outer color. It then appends the text up to the next right
 * separator in the inner color and repeats after that separator. Separators and colors are set by
 * chained calls before format; the pattern itself is fixed at creation.
 */
package com.fenrobex.common.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colors the parts of a text marked with separators, "{" and "}" by default: "{AB}C" gives "ABC"
 * with "AB" in the inner color and "C" in the outer color. The separators are removed; an
 * unclosed "{" colors the rest of the text. A color left unset leaves that text uncolored.
 */
public class ColorPhrase {

    private final CharSequence pattern;
    private String leftSeparator = "{";
    private String rightSeparator = "}";
    private Integer innerColor;
    private Integer outerColor;

    private ColorPhrase(CharSequence pattern) {
        // A null pattern behaves as empty, so format returns an empty builder.
        this.pattern = pattern == null ? "" : pattern;
    }

    public static ColorPhrase from(CharSequence pattern) {
        return new ColorPhrase(pattern);
    }

    /**
     * Two characters, the opening and the closing separator, e.g. "[]".
     */
    public ColorPhrase withSeparator(String separator) {
        if (separator == null || separator.length() != 2) {
            throw new IllegalArgumentException("separator must be two characters");
        }
        leftSeparator = separator.substring(0, 1);
        rightSeparator = separator.substring(1, 2);
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        String text = pattern.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int index = 0;
        while (index < text.length()) {
            int open = text.indexOf(leftSeparator, index);
            if (open < 0) {
                append(builder, text.substring(index), outerColor);
                break;
            }
            append(builder, text.substring(index, open), outerColor);
            // Searching from open + 1 lets the closing character equal the opening one, as with
            // withSeparator("||").
            int close = text.indexOf(rightSeparator, open + 1);
            if (close < 0) {
                append(builder, text.substring(open + 1), innerColor);
                break;
            }
            append(builder, text.substring(open + 1, close), innerColor);
            // Continue after the closing separator: "{A}B{C}" loops twice, A inner, then B outer
            // and C inner, and ends with index 7, the text length.
            index = close + 1;
        }
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String part, Integer color) {
        // Empty pieces, such as "{}" or text that starts with a separator, add nothing and leave
        // no zero-length span.
        if (part.length() == 0) {
            return;
        }
        int start = builder.length();
        builder.append(part);
        if (color != null) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public String toString() {
        // Returns the raw pattern with its separators, not the formatted text.
        return pattern.toString();
    }
}
