/*
 * Static wrapper over android.util.Base64. decode reads text with the DEFAULT flags, and encode
 * produces one unbroken line because of NO_WRAP.
 */
package com.fenrobex.user.pay;

/**
 * Base64 text of the signing key and of the signature, as AliPayUtil uses it.
 */
public final class Base64 {

	private Base64() {
	}

	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
