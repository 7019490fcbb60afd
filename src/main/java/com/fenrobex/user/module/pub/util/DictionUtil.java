/*
 * Holds static helpers only; the private constructor prevents instances.
 */
package com.fenrobex.user.module.pub.util;

import com.fenrobex.user.module.pub.bean.DictionItemBean;

import java.util.List;

/**
 * Helpers for dictionary lists.
 */
public class DictionUtil {

    private DictionUtil() {
    }

    /**
     * The texts of the entries in list order, for a single-choice dialog; an empty array for a
     * null list. A null entry gives an empty text.
     */
    public static String[] diction2Array(List<DictionItemBean> list) {
        if (list == null) {
            return new String[0];
        }
        // The array length equals the list size, so choice index i in the dialog is index i of the
        // list. The chosen entry's key can then be read back by that position.
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            DictionItemBean item = list.get(i);
            result[i] = item == null || item.getValue() == null ? "" : item.getValue();
        }
        return result;
    }
}
