/*
 * Null-tolerant conversions of loosely typed values, plus checks of user input. The StrTrim
 * overloads turn a value into trimmed text. StrTrimInt, StrTrimFloat and StrTrimLong turn it into
 * a number, with 0 for anything they cannot read. The pattern checks cover phone numbers, plain
 * numbers, urls and JSON, using precompiled static patterns; no other state is kept.
 */
package com.fenrobex.user.common.pub;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Null-safe conversions of server values to text and numbers, and checks of user input.
 */
public class StringUtil {

    /**
     * A 1 followed by exactly ten more digits, 11 in total.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    /**
     * Digits with an optional fraction: no sign, leading dot or exponent, so "-1", ".5" and "1e3"
     * all fail.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+(\\.\\d+)?$");
    /**
     * Scheme, "://" and the allowed characters, where the last character must not be ".", ",",
     * ";", "!", ":" or "?", so a trailing period fails the match.
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);

    /**
     * The trimmed text of the value; "" for null.
     */
    public static String StrTrim(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString().trim();
    }

    /**
     * Chosen at compile time for String arguments; gives the same result as the Object form.
     */
    public static String StrTrim(String str) {
        return str == null ? "" : str.trim();
    }

    public static String StrTrim(int value) {
        return String.valueOf(value);
    }

    /**
     * The value as an int: numbers are cut to their integer part, text is parsed (a decimal text
     * is cut too); 0 for null or text that is no number.
     */
    public static int StrTrimInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            // intValue cuts toward zero, e.g. 3.9 gives 3 and -3.9 gives -3; a Long keeps only its
            // low 32 bits.
            return ((Number) obj).intValue();
        }
        String text = obj.toString().trim();
        if (text.length() == 0) {
            return 0;
        }
        try {
            // Integer text is tried first. Decimal text such as "12.7" then parses as a double and
            // is cut to 12, and "3000000000" fails the first parse, with the double cast clamping
            // it to Integer.MAX_VALUE.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int StrTrimInt(int value) {
        return value;
    }

    public static int StrTrimInt(float value) {
        // The cast cuts toward zero, e.g. -2.5f gives -2.
        return (int) value;
    }

    /**
     * The value as a float; 0 for null or text that is no number.
     */
    public static float StrTrimFloat(Object obj) {
        if (obj == null) {
            return 0f;
        }
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        try {
            // parseFloat also accepts forms such as "1e3" or "NaN".
            return Float.parseFloat(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float StrTrimFloat(float value) {
        return value;
    }

    /**
     * The value as a long; 0 for null or text that is no number.
     */
    public static long StrTrimLong(Object obj) {
        if (obj == null) {
            return 0L;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        try {
            // Same order as StrTrimInt: whole-number text first, then decimal text cut to its
            // integer part.
            return Long.parseLong(obj.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(obj.toString().trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /**
     * True for null, "" and text of only white space.
     */
    public static boolean isBlank(String str) {
        // trim only removes characters up to U+0020, so text made of full-width spaces is not
        // blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1. Spaces are ignored.
     */
    public static boolean checkPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // Only ordinary spaces are removed, so spaced digit groups pass once joined, while dashes
        // or a country-code prefix fail.
        return PHONE_PATTERN.matcher(phone.replace(" ", "")).matches();
    }

    /**
     * A resident identity card number (15 digits, or 18 with a matching check character).
     */
    public static boolean checkNID(String nid) {
        return com.fenrobex.utils.StringUtils.checkNID(nid);
    }

    /**
     * True when the text is a non-negative number, e.g. "12" or "5.6".
     */
    public static boolean pureNum(String str) {
        return str != null && NUMBER_PATTERN.matcher(str.trim()).matches();
    }

    /**
     * Formats a number with a DecimalFormat pattern, e.g. formatnum(5, "00") gives "05".
     */
    public static String formatnum(double num, String pattern) {
        // A new DecimalFormat is built each call; separators follow the default locale.
        return new DecimalFormat(pattern).format(num);
    }

    public static String formatnum(float num, String pattern) {
        return new DecimalFormat(pattern).format(num);
    }

    public static String formatnum(int num, String pattern) {
        return new DecimalFormat(pattern).format(num);
    }

    /**
     * Puts the argument into the format's placeholder; the format itself when it has none.
     */
    public static String formatStr(String format, String arg) {
        if (format == null) {
            return "";
        }
        try {
            // A format with no placeholder returns as it is. A format that needs more arguments or
            // a different type throws, and the format comes back unchanged.
            return String.format(format, arg);
        } catch (Exception e) {
            return format;
        }
    }

    /**
     * An EditText hint drawn at textSizeSp, whatever the size of the typed text.
     */
    public static Spanned fromatETHint(String hint, int textSizeSp) {
        SpannableString ss = new SpannableString(hint == null ? "" : hint);
        // The true flag reads the size in density-independent pixels; the span covers the whole
        // hint, and SpannedString makes an immutable copy.
        ss.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(ss);
    }

    /**
     * True when the text starts with http:// or https://.
     */
    public static boolean isIncludeHttp(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isValidURLString(String url) {
        // The whole trimmed text must match, so a url with an inner space fails.
        return url != null && URL_PATTERN.matcher(url.trim()).matches();
    }

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isValidJson(String json) {
        if (isBlank(json)) {
            return false;
        }
        String text = json.trim();
        try {
            // Anything not starting with "[" is tried as an object, so a bare number or quoted
            // string gives false.
            if (text.startsWith("[")) {
                new JSONArray(text);
            } else {
                new JSONObject(text);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills the numbered places of a text ("%1$s", "%2$s", ...) with the given strings.
     */
    public static String format(String pattern, String... args) {
        // The array is passed as varargs, so each string fills one numbered place, formatted with
        // the default locale; a place number beyond the arguments throws.
        return String.format(java.util.Locale.getDefault(), pattern, (Object[]) args);
    }

    /** The text of the buffer without the separator it ends with (values appended each with a separator). */
    public static String formatStringBuffer(StringBuffer buffer, String separator) {
        return com.fenrobex.common.utils.StringUtil.formatStringBuffer(buffer, separator);
    }
}
