/*
 * Decides emptiness for any value by testing its runtime type in turn, so one call covers text,
 * containers and arrays; the other two helpers negate it or test only for null.
 */
package com.fenrobex.common.utils;

import android.util.SparseArray;
import android.webkit.WebBackForwardList;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for the values the app passes around: text, collections, maps, arrays, sparse
 * arrays and WebView history lists.
 */
public class CheckUtil {

    private CheckUtil() {
    }

    /**
     * A null value is empty; text is empty when it has no characters (or is only blanks); a
     * collection, map, array, SparseArray or WebBackForwardList is empty when it has no entries.
     * Any other object is not empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            // Blank text counts as empty: "  " gives true.
            return value.toString().trim().length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // SparseArray and WebBackForwardList are not Collections, so each needs its own size
        // check.
        if (value instanceof SparseArray) {
            return ((SparseArray<?>) value).size() == 0;
        }
        if (value instanceof WebBackForwardList) {
            return ((WebBackForwardList) value).getSize() == 0;
        }
        if (value.getClass().isArray()) {
            // Reflection covers primitive arrays too: new int[0] gives true. Any other type, such
            // as the Integer 0, gives false.
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isNull(Object value) {
        return value == null;
    }
}
