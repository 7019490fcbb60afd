/*
 * Generates the wheel's item text for a range of integers rather than storing the numbers: index i
 * stands for minValue + i, and the count follows from the two bounds.
 */
package com.fenrobex.commonlib.view.wheelview;

import android.content.Context;

/**
 * Items are the whole numbers from minValue to maxValue, each formatted with the format (e.g.
 * "%02d") and followed by the label.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    private final int minValue;
    private final int maxValue;
    private final String format;
    /**
     * Unlike the bounds, the label can change after construction. It is appended right after the
     * number, with no separator.
     */
    private String label;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With format "%02d", index 7 from minValue 0 gives "07". String.format uses the default
        // locale.
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 0 to 9 gives 10 items. A maxValue below minValue gives 0
        // items rather than a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }
}
