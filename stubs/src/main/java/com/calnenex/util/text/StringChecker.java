/* Stand-in for the ECG SDK's text checks (com.calnenex, not served): only the checks the SDK's UserInfo calls. */
package com.calnenex.util.text;

public class StringChecker {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** True when the text (trimmed when asked) is longer than max. */
    public static boolean isLengthInvalid(String text, int max, boolean trim) {
        return text != null && (trim ? text.trim() : text).length() > max;
    }

    public static boolean isPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
