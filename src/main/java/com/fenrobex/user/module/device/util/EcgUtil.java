/*
 * Static helpers that size a number-and-unit label in two font sizes, format a value in the device
 * locale, and find the index of the array element nearest a key.
 */
package com.fenrobex.user.module.device.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.util.Arrays;
import java.util.Locale;

public class EcgUtil {
    /**
     * 格式化文本：数值部分 16dp，单位部分 11dp
     */
    public static Spannable formatText(String text, String unit) {
        Spannable spannable = new SpannableString(text);
        // The unit is taken as the trailing part of text, so it must be no longer than text; the
        // true argument makes both sizes dp.
        spannable.setSpan(new AbsoluteSizeSpan(16,true), 0, text.length() - unit.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(11,true), text.length() - unit.length(), text
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String formatPercentage(String format, Object formatObject) {
        // Uses the device's default locale, so digits and decimal separators follow the phone's
        // language settings.
        return String.format(Locale.getDefault(), format, formatObject);
    }

    /**
     * 二分法查询离key最近的值的下标（会对数组排序）
     */
    public static int binarysearchKey(int[] array, int key) {
        int start = 0;
        int end = array.length - 1;
        int midNum, difference;
        // Sorts the caller's array in place, so the returned index points into the sorted order,
        // not the original one.
        Arrays.sort(array);
        while (end != start) {
            midNum = (end + start) / 2;
            difference = end - start;
            if (key == Integer.valueOf(array[midNum])) {
                return midNum;
            } else if (key > Integer.valueOf(array[midNum])) {
                start = midNum;
            } else {
                end = midNum;
            }
            if (difference <= 1) {
                break;
            }
        }
        // Picks the nearer of the two bracketing elements; for {10,20,30,40} and key 26 the loop
        // ends with start 1 and end 2, so d1 is 5, d2 is 4, and index 2 is returned.
        int d1 = Math.abs((Integer.valueOf(array[end]) - Integer.valueOf(array[start])) / 2);
        int d2 = Integer.valueOf(array[end]) - key;
        if (d1 <= d2) {
            return start;
        } else {
            return end;
        }
    }

}
