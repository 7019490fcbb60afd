/*
 * Thin wrapper over CharacterParser for contact names: full pinyin is passed straight through, and
 * initials are built by converting each character alone and keeping the first letter.
 */
package com.fenrobex.user.common.view;

import android.content.Context;

/**
 * Full pinyin of names for the contact list, e.g. getPinyins("张三", "") gives "zhangsan".
 */
public class DePinyinHelper {

    private static DePinyinHelper instance;

    private DePinyinHelper() {
    }

    public static synchronized DePinyinHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DePinyinHelper();
        }
        return instance;
    }

    /**
     * The pinyin of each Chinese character joined by separator; other characters are kept.
     */
    public String getPinyins(String hanzi, String separator) {
        return CharacterParser.getInstance().getPinyins(hanzi, separator);
    }

    /**
     * The first letter of each character's pinyin, e.g. getFirstPinyins("张三") gives "zs"; other
     * characters are kept.
     */
    public String getFirstPinyins(String hanzi) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hanzi.length(); i++) {
            // Each character is converted on its own, so "张" gives "zhang" and adds 'z'; a
            // character without pinyin comes back as itself and is added unchanged.
            builder.append(getPinyins(hanzi.substring(i, i + 1), "").charAt(0));
        }
        return builder.toString();
    }
}
