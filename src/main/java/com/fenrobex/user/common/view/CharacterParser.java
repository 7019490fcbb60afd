/*
 * Turns text into pinyin one character at a time: getPinyins walks the string, sends characters in
 * the range isChinese accepts to toPinyin, and keeps the rest as they are. All callers share the
 * instance from getInstance. With it they share one lazily built transliterator, which toPinyin
 * creates and uses under its lock.
 */
package com.fenrobex.user.common.view;

import android.os.Build;

/**
 * Turns Chinese text into pinyin (lower case, no tones, no separators), e.g. "张三" gives
 * "zhangsan". Other characters are kept. The conversion uses the system transliterator, present
 * from Android 7.0; on older systems Chinese characters are kept as they are.
 */
public class CharacterParser {

    private static CharacterParser instance;

    /**
     * Typed as Object so the android.icu class is named only inside toPinyin, after the API level
     * check; null until the first conversion.
     */
    private Object transliterator;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of each character of chs, joined by separator; characters without pinyin are
     * kept.
     */
    public String getPinyins(String chs, String separator) {
        if (chs == null) {
            return "";
        }
        String sep = separator == null ? "" : separator;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String spell = isChinese(c) ? toPinyin(String.valueOf(c)) : null;
            if (spell == null || spell.length() == 0) {
                builder.append(c);
            } else {
                // A separator goes before a syllable when anything precedes it, and after it when
                // a non-Chinese character follows. With " ", "张三a" gives "zhang" + " san" + " " +
                // "a" = "zhang san a".
                if (builder.length() > 0 && sep.length() > 0) {
                    builder.append(sep);
                }
                builder.append(spell);
                if (i < chs.length() - 1 && sep.length() > 0 && !isChinese(chs.charAt(i + 1))) {
                    builder.append(sep);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 词组解析，例如 "张三" 得到 "zhangsan"
     */
    public String getSelling(String chs) {
        return getPinyins(chs, "");
    }

    static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    private synchronized String toPinyin(String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        try {
            if (transliterator == null) {
                // Han to Latin, then accents stripped to ASCII, then lower case; any exception
                // gives null, so the character is kept as it is.
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            return ((android.icu.text.Transliterator) transliterator).transliterate(text).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
