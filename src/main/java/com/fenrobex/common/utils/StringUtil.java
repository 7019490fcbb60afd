/*
 * Converts loose values to text and numbers without throwing, formats numbers through
 * DecimalFormat patterns, cuts a trailing separator, and checks phone numbers, digit strings and
 * URLs against precompiled patterns. Every check trims its input first, so surrounding blanks
 * never cause a mismatch.
 */
package com.fenrobex.common.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Lenient text helpers: the StrTrim family turns any value into trimmed text or a number and never
 * throws, falling back to "" or 0.
 */
public class StringUtil {

    /**
     * A 1 followed by exactly ten more digits; \d matches only ASCII digits here.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    /**
     * At least one digit and nothing else, so "", "-5" and "1.0" do not match.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+$");
    private static final Pattern URL_PATTERN = Pattern.compile("^(https?|ftp)://[^\\s]+$",
            Pattern.CASE_INSENSITIVE);

    private StringUtil() {
    }

    /**
     * The value's text with surrounding blanks removed; null gives "".
     */
    public static String StrTrim(Object value) {
        if (value == null) {
            return "";
        }
        return value.toString().trim();
    }

    /**
     * The value read as a float; null or text that is not a number gives 0.
     */
    public static float StrTrimFloat(Object value) {
        // Numbers are converted directly without going through text, e.g. 2.5 (a Double) gives
        // 2.5.
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        String text = StrTrim(value);
        if (text.length() == 0) {
            return 0f;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The value read as an int; a decimal such as "12.7" is cut to 12, anything else gives 0.
     */
    public static int StrTrimInt(Object value) {
        if (value instanceof Number) {
            // A Long beyond the int range keeps only its low 32 bits.
            return ((Number) value).intValue();
        }
        String text = StrTrim(value);
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal text: "12.7" gives 12, "-3.9" gives -3, because the cast
                // cuts toward zero. "3000000000" fails parseInt and the cast caps it at
                // Integer.MAX_VALUE.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * Formats a number with a DecimalFormat pattern, e.g. 3 with "00" gives "03" and 5.26 with
     * "#0.0" gives "5.3".
     */
    public static String formatnum(double num, String pattern) {
        // DecimalFormat rounds half-even and uses the default locale's symbols: 0.125 with "#0.00"
        // gives "0.12", and the decimal point may appear as a comma.
        return new DecimalFormat(pattern).format(num);
    }

    /**
     * Same as formatnum(double, String) for a number held as text; text that is not a number is
     * returned trimmed as it is.
     */
    public static String formatnum(String num, String pattern) {
        String text = StrTrim(num);
        try {
            // A null input becomes "" through StrTrim, fails parseDouble and comes back as "".
            return formatnum(Double.parseDouble(text), pattern);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * The buffer's text without a trailing separator, e.g. "a,b," with "," gives "a,b".
     */
    public static String formatStringBuffer(CharSequence buffer, String separator) {
        if (buffer == null) {
            return "";
        }
        String text = buffer.toString();
        if (separator != null && separator.length() > 0 && text.endsWith(separator)) {
            // Cuts only one separator: "a,," gives "a,". A null or empty separator leaves the text
            // as it is.
            text = text.substring(0, text.length() - separator.length());
        }
        return text;
    }

    /**
     * True for null, "" and text made only of blanks.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * True when the text is made only of digits.
     */
    public static boolean pureNum(String text) {
        return text != null && NUMBER_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * True for an http, https or ftp address.
     */
    public static boolean isValidURLString(String url) {
        return url != null && URL_PATTERN.matcher(url.trim()).matches();
    }
}
