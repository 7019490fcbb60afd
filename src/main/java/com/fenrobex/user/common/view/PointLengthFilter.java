/*
 * Rejects an edit to a decimal text field when the resulting text would hold a second point or
 * more than decimalDigits digits after the point.
 */
package com.fenrobex.user.common.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for decimal values: at most one point and at most two digits after it (by
 * default).
 */
public class PointLengthFilter implements InputFilter {

    private static final int DEFAULT_DECIMAL_DIGITS = 2;

    private final int decimalDigits;

    public PointLengthFilter() {
        this(DEFAULT_DECIMAL_DIGITS);
    }

    public PointLengthFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the whole text as it would look after the edit, so pastes and edits in the
        // middle are checked too.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point < 0) {
            // Returning null keeps the edit as typed, while returning "" drops the inserted text.
            return null;
        }
        if (result.indexOf('.', point + 1) >= 0) {
            return "";
        }
        // Example: "12.3" plus a typed "45" gives "12.345", with the point at 2 and 6-2-1 = 3
        // digits after it, more than 2, so the edit is rejected. With decimalDigits 0, "12."
        // passes but "12.3" does not.
        if (result.length() - point - 1 > decimalDigits) {
            return "";
        }
        return null;
    }
}
