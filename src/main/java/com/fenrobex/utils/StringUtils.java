/*
 * Mostly forwards formatting, validation and URL helpers to StringUtil and WAPI. checkNID is
 * worked out here: a regex check of the shape, then a check-character test on a weighted sum.
 */
package com.fenrobex.utils;

import android.text.Spanned;

import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.StringUtil;

import java.util.regex.Pattern;

/**
 * 字符串工具：数字格式化、号码校验和服务器文件地址的拼接。
 */
public class StringUtils {

	/**
	 * 18 characters: 17 digits and a check character (digit or X), or the old 15-digit form.
	 */
	private static final Pattern NID_PATTERN = Pattern.compile("^(\\d{17}[0-9Xx]|\\d{15})$");

	/**
	 * Weights of the first 17 digits of an 18-character id number.
	 */
	private static final int[] NID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	/**
	 * Check character for each remainder of the weighted sum modulo 11.
	 */
	private static final char[] NID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * Formats a number with a DecimalFormat pattern, e.g. formatnum(5, "00") gives "05".
	 */
	public static String formatnum(int num, String pattern) {
		return StringUtil.formatnum(num, pattern);
	}

	public static String formatnum(float num, String pattern) {
		return StringUtil.formatnum(num, pattern);
	}

	public static String formatnum(double num, String pattern) {
		return StringUtil.formatnum(num, pattern);
	}

	/**
	 * True when the text is a non-negative number, e.g. "12" or "5.6".
	 */
	public static boolean pureNum(String str) {
		return StringUtil.pureNum(str);
	}

	public static boolean checkPhoneNumber(String phone) {
		return StringUtil.checkPhoneNumber(phone);
	}

	/**
	 * An EditText hint drawn at textSizeSp, whatever the size of the typed text.
	 */
	public static Spanned fromatETHint(String hint, int textSizeSp) {
		return StringUtil.fromatETHint(hint, textSizeSp);
	}

	/**
	 * A file path given by the server as a full address: paths without http get the server
	 * address in front; "" for an empty path.
	 */
	public static String urlFormatRemote(String url) {
		return WAPI.urlFormatRemote(url);
	}

	/**
	 * The full address of the small version of a picture: "_L" before the file suffix.
	 */
	public static String urlFormatThumbnail(String url) {
		return WAPI.urlFormatThumbnail(url);
	}

	/**
	 * True for a resident identity card number: the 15-digit form, or 18 characters whose last
	 * one matches the check character of the first 17 digits.
	 */
	public static boolean checkNID(String nid) {
		// Null is rejected outright.
		if (nid == null) {
			return false;
		}
		// Trimmed and upper-cased, so a lower-case x as the check character and spaces around the
		// number are accepted.
		String id = nid.trim().toUpperCase();
		if (!NID_PATTERN.matcher(id).matches()) {
			return false;
		}
		// The 15-digit form has no check character, so matching the pattern is enough.
		if (id.length() == 15) {
			return true;
		}
		int sum = 0;
		// The pattern guarantees the first 17 characters are digits, so subtracting '0' gives each
		// one's value. The weights add up to 100, so the sum is at most 900 and cannot overflow.
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * NID_WEIGHTS[i];
		}
		// The remainder indexes NID_CHECK. A sum of 13 gives 13 % 11 = 2 and so expects 'X'; a sum
		// of 22 gives remainder 0 and expects '1'.
		return NID_CHECK[sum % 11] == id.charAt(17);
	}
}
