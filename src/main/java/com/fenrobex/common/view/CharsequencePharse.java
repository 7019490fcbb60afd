/*
 * Builds one styled CharSequence from numbered text parts. Three SparseArrays share the part
 * number as their key: one holds the texts, the others hold optional dp sizes and colors. Callers
 * either hand in whole arrays or chain setText followed by setTextSize and setTextColor, which
 * attach to the highest key present. format then walks the texts in ascending key order and
 * appends each one with its own spans.
 */
package com.fenrobex.common.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

/**
 * Joins text parts into one CharSequence, each part with its own text size (dp) and color. Parts
 * are given either as SparseArrays keyed by part number (setContents, setTextSizes, setColors) or
 * one after another with setText, where setTextSize and setTextColor style the part set last.
 * Parts are joined in key order; a part without a size or color keeps the view's own.
 */
public class CharsequencePharse {

    /**
     * Keys are part numbers; SparseArray keeps keys sorted, so index order is key order in format,
     * and the last index always holds the highest key.
     */
    private SparseArray<String> mContents = new SparseArray<>();
    private SparseArray<Integer> mTextSizes = new SparseArray<>();
    private SparseArray<Integer> mColors = new SparseArray<>();

    private CharsequencePharse() {
    }

    public static CharsequencePharse init() {
        return new CharsequencePharse();
    }

    public CharsequencePharse setContents(SparseArray<String> contents) {
        // A null array is replaced by an empty one, so format and setText never meet null; a given
        // array is stored as is, so later changes by the caller show up here.
        mContents = contents == null ? new SparseArray<String>() : contents;
        return this;
    }

    public CharsequencePharse setTextSizes(SparseArray<Integer> textSizes) {
        mTextSizes = textSizes == null ? new SparseArray<Integer>() : textSizes;
        return this;
    }

    public CharsequencePharse setColors(SparseArray<Integer> colors) {
        mColors = colors == null ? new SparseArray<Integer>() : colors;
        return this;
    }

    /**
     * Appends a part after the existing ones.
     */
    public CharsequencePharse setText(String text) {
        // The new key is one past the highest key: after setContents with keys {1, 5}, the next
        // part gets 6, and an empty array starts at 1.
        int key = mContents.size() == 0 ? 1 : mContents.keyAt(mContents.size() - 1) + 1;
        mContents.put(key, text);
        return this;
    }

    /**
     * Size in dp of the part appended last.
     */
    public CharsequencePharse setTextSize(int textSize) {
        if (mContents.size() > 0) {
            // With no part yet, the size is dropped rather than kept for a later part.
            mTextSizes.put(mContents.keyAt(mContents.size() - 1), textSize);
        }
        return this;
    }

    /**
     * Color of the part appended last.
     */
    public CharsequencePharse setTextColor(int color) {
        if (mContents.size() > 0) {
            mColors.put(mContents.keyAt(mContents.size() - 1), color);
        }
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < mContents.size(); i++) {
            int key = mContents.keyAt(i);
            String text = mContents.valueAt(i);
            // Null or empty texts are skipped, and their size and color go with them.
            if (text == null || text.length() == 0) {
                continue;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            Integer size = mTextSizes.get(key);
            // Sizes of zero or less are ignored; the true flag makes AbsoluteSizeSpan read the
            // value as dp.
            if (size != null && size > 0) {
                builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Integer color = mColors.get(key);
            if (color != null) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
