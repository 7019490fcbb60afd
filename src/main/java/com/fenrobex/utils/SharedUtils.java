/*
 * Reads and writes two string values through SharedUtil under fixed keys; the getters return ""
 * when nothing was saved.
 */
package com.fenrobex.utils;

import com.fenrobex.commonlib.data.SharedUtil;

/**
 * 保存在 SharedPreferences 中的设备标识和最近登录的手机号。
 */
public class SharedUtils {

	private static final String KEY_UUID = "uuid";
	private static final String KEY_MOBILE = "mobile";

	/**
	 * Returns the device id saved by setUUID, or "" if none was saved.
	 */
	public static String getUUID() {
		return SharedUtil.getString(KEY_UUID, "");
	}

	public static void setUUID(String uuid) {
		SharedUtil.setString(KEY_UUID, uuid);
	}

	/**
	 * The mobile number of the last logged-in user; "" when none was saved.
	 */
	public static String getMobile() {
		return SharedUtil.getString(KEY_MOBILE, "");
	}

	public static void setMobile(String mobile) {
		SharedUtil.setString(KEY_MOBILE, mobile);
	}
}
