package com.fenrobex.user.data;

import com.fenrobex.commonlib.data.SharedUtil;
import com.fenrobex.user.wapi.bean.EvaluationBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.google.gson.Gson;

/**
 * 保存在 SharedPreferences 中的用户资料和设置：登录的用户、定位、第三方登录、血糖上下限、融云和购药认证信息。
 * Values that belong to one user are kept under keys ending with the logged-in user's id, so each
 * user finds only his own.
 */
public class MyProfile {

	private static final String KEY_USER_ID = "session_userid";
	private static final String KEY_USER_INFO = "patient_info";
	private static final String KEY_HEALTH_REPORT = "health_report";
	private static final String KEY_MSG_PUSH = "msgpush";
	private static final String KEY_GPS = "GPS";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGTITUDE = "longtitude";
	private static final String KEY_RECOMMEND_URL = "recommendurl";
	private static final String KEY_ZFB_URL = "zfbUrl";
	private static final String KEY_TENCENT_TOKEN = "tencent_access_token";
	private static final String KEY_TENCENT_EXPIRES = "tencent_expires";
	private static final String KEY_TENCENT_OPENID = "tencent_openId";
	private static final String KEY_UPBOUND_BEFORE = "upbound_before";
	private static final String KEY_DOWNBOUND_BEFORE = "downbound_before";
	private static final String KEY_UPBOUND_AFTER = "upbound_after";
	private static final String KEY_DOWNBOUND_AFTER = "downbound_after";
	private static final String KEY_LOCAL_BOUND = "local_sugarbound";
	private static final String KEY_RY_TOKEN = "ry_token";
	private static final String KEY_RY_USERID = "ry_userid";
	private static final String KEY_SURVEY1 = "survey1";
	private static final String KEY_TSL_AUTH_STATUS = "tsl_auth_status";
	private static final String KEY_TSL_AUTH_MESSAGE = "tsl_auth_message";
	private static final String KEY_TSL_ALLOW_USER = "tsl_allow_user";
	private static final String KEY_TSL_USER_INFO = "tsl_user_info";

	private static final String DEFAULT_RECOMMEND_URL = "http://www.recommend.example";

	private static String userKey(String key) {
		return key + getLoginedUserId();
	}

	private static void saveJson(String key, Object bean) {
		if (bean == null) {
			SharedUtil.removeData(key);
		} else {
			SharedUtil.setString(key, new Gson().toJson(bean));
		}
	}

	private static <T> T loadJson(String key, Class<T> cls) {
		String json = SharedUtil.getString(key, "");
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getIntValue(String key, int defValue) {
		return SharedUtil.getInt(key, defValue);
	}

	public static void setIntValue(String key, int value) {
		SharedUtil.setInt(key, value);
	}

	/**
	 * The folder of the dictionary files (*.dic): the app's files folder.
	 */
	public static String getDictFilePath() {
		return com.fenrobex.user.common.data.DataModule.getDictFilePath();
	}

	public static int getChannelId() {
		return com.fenrobex.user.common.data.DataModule.getInstance().getChannelId();
	}

	/* ------------------------------ 登录用户 ------------------------------ */

	/**
	 * 0 when nobody is logged in.
	 */
	public static int getLoginedUserId() {
		return SharedUtil.getInt(KEY_USER_ID, 0);
	}

	public static void setLoginedUserId(int userId) {
		SharedUtil.setInt(KEY_USER_ID, userId);
	}

	public static void removeLoginedUserId() {
		SharedUtil.removeData(KEY_USER_ID);
	}

	/**
	 * The stored information of the logged-in user; null when none is stored.
	 */
	public static PatientBean getLoginedUserInfo() {
		return loadJson(userKey(KEY_USER_INFO), PatientBean.class);
	}

	/**
	 * Stored under the id of the given user.
	 */
	public static void setLoginedUserInfo(PatientBean userInfo) {
		if (userInfo != null) {
			saveJson(KEY_USER_INFO + userInfo.getId(), userInfo);
		}
	}

	public static void removeLoginedUserInfo() {
		SharedUtil.removeData(userKey(KEY_USER_INFO));
	}

	public static EvaluationBean getHealthReport() {
		return loadJson(userKey(KEY_HEALTH_REPORT), EvaluationBean.class);
	}

	public static void saveHealthReportResult(EvaluationBean result) {
		saveJson(userKey(KEY_HEALTH_REPORT), result);
	}

	public static boolean getSurvey1State() {
		return SharedUtil.getBoolean(userKey(KEY_SURVEY1), false);
	}

	public static void setSurvey1State(boolean state) {
		SharedUtil.setBoolean(userKey(KEY_SURVEY1), state);
	}

	/* ------------------------------ 设置和定位 ------------------------------ */

	public static boolean isMsgPushEnable() {
		return SharedUtil.getBoolean(KEY_MSG_PUSH, true);
	}

	public static void setMessagePushState(boolean enable) {
		SharedUtil.setBoolean(KEY_MSG_PUSH, enable);
	}

	public static boolean isGPSEnable() {
		return SharedUtil.getBoolean(KEY_GPS, true);
	}

	public static void setGPSState(boolean enable) {
		SharedUtil.setBoolean(KEY_GPS, enable);
	}

	public static void saveLocation(String address, double latitude, double longitude) {
		SharedUtil.setString(KEY_ADDRESS, address);
		SharedUtil.setString(KEY_LATITUDE, String.valueOf(latitude));
		SharedUtil.setString(KEY_LONGTITUDE, String.valueOf(longitude));
	}

	public static String getAddress() {
		return SharedUtil.getString(KEY_ADDRESS, "");
	}

	public static double getLatitude() {
		return parseDouble(SharedUtil.getString(KEY_LATITUDE, "0"));
	}

	public static double getLongtitude() {
		return parseDouble(SharedUtil.getString(KEY_LONGTITUDE, "0"));
	}

	private static double parseDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getRecommendUrl() {
		return SharedUtil.getString(KEY_RECOMMEND_URL, DEFAULT_RECOMMEND_URL);
	}

	public static void saveRecommendUrl(String recommendUrl) {
		SharedUtil.setString(KEY_RECOMMEND_URL, recommendUrl);
	}

	public static String getZfbUrl() {
		return SharedUtil.getString(KEY_ZFB_URL, "");
	}

	public static void saveZfbURl(String zfbUrl) {
		SharedUtil.setString(KEY_ZFB_URL, zfbUrl);
	}

	/* ------------------------------ QQ 快速登录 ------------------------------ */

	public static String getTencentAccessToken() {
		return SharedUtil.getString(userKey(KEY_TENCENT_TOKEN), "");
	}

	public static long getTencentExpires() {
		return SharedUtil.getLong(userKey(KEY_TENCENT_EXPIRES), 0);
	}

	public static String getOpenId() {
		return SharedUtil.getString(userKey(KEY_TENCENT_OPENID), "");
	}

	public static void saveTentcentQuickLoginInfo(String accessToken, long expires, String openId) {
		SharedUtil.setString(userKey(KEY_TENCENT_TOKEN), accessToken);
		SharedUtil.setLong(userKey(KEY_TENCENT_EXPIRES), expires);
		SharedUtil.setString(userKey(KEY_TENCENT_OPENID), openId);
	}

	public static void removeTencentQuickLoginInfo() {
		SharedUtil.removeData(userKey(KEY_TENCENT_TOKEN));
		SharedUtil.removeData(userKey(KEY_TENCENT_EXPIRES));
		SharedUtil.removeData(userKey(KEY_TENCENT_OPENID));
	}

	/* ------------------------------ 血糖上下限 ------------------------------ */

	/**
	 * The bounds from the server: before-meal upper and lower, after-meal upper and lower.
	 * Defaults 7.0, 4.4, 10.0 and 4.4 apply until bounds are saved.
	 */
	public static float[] getSugarBound() {
		float[] bound = new float[4];
		bound[0] = SharedUtil.getFloat(KEY_UPBOUND_BEFORE, 7.0f);
		bound[1] = SharedUtil.getFloat(KEY_DOWNBOUND_BEFORE, 4.4f);
		bound[2] = SharedUtil.getFloat(KEY_UPBOUND_AFTER, 10.0f);
		bound[3] = SharedUtil.getFloat(KEY_DOWNBOUND_AFTER, 4.4f);
		return bound;
	}

	public static void setSugarBoundBefore(float max, float min) {
		SharedUtil.setFloat(KEY_UPBOUND_BEFORE, max);
		SharedUtil.setFloat(KEY_DOWNBOUND_BEFORE, min);
	}

	public static void setSugarBoundAfter(float max, float min) {
		SharedUtil.setFloat(KEY_UPBOUND_AFTER, max);
		SharedUtil.setFloat(KEY_DOWNBOUND_AFTER, min);
	}

	/**
	 * The bounds the user set on this phone, in the order of getSugarBound; the fifth entry is 1
	 * once the user saved bounds, else 0 (and the other entries are 0 too).
	 */
	public static float[] getLocalSugarBound() {
		float[] bound = new float[5];
		bound[0] = SharedUtil.getFloat(userKey(KEY_LOCAL_BOUND + KEY_UPBOUND_BEFORE), 0f);
		bound[1] = SharedUtil.getFloat(userKey(KEY_LOCAL_BOUND + KEY_DOWNBOUND_BEFORE), 0f);
		bound[2] = SharedUtil.getFloat(userKey(KEY_LOCAL_BOUND + KEY_UPBOUND_AFTER), 0f);
		bound[3] = SharedUtil.getFloat(userKey(KEY_LOCAL_BOUND + KEY_DOWNBOUND_AFTER), 0f);
		bound[4] = SharedUtil.getBoolean(userKey(KEY_LOCAL_BOUND), false) ? 1f : 0f;
		return bound;
	}

	public static void setLocalSugarBoundBefore(float max, float min) {
		SharedUtil.setFloat(userKey(KEY_LOCAL_BOUND + KEY_UPBOUND_BEFORE), max);
		SharedUtil.setFloat(userKey(KEY_LOCAL_BOUND + KEY_DOWNBOUND_BEFORE), min);
		SharedUtil.setBoolean(userKey(KEY_LOCAL_BOUND), true);
	}

	public static void setLocalSugarBoundAfter(float max, float min) {
		SharedUtil.setFloat(userKey(KEY_LOCAL_BOUND + KEY_UPBOUND_AFTER), max);
		SharedUtil.setFloat(userKey(KEY_LOCAL_BOUND + KEY_DOWNBOUND_AFTER), min);
		SharedUtil.setBoolean(userKey(KEY_LOCAL_BOUND), true);
	}

	/* ------------------------------ 融云 ------------------------------ */

	public static String getRYToken() {
		return SharedUtil.getString(userKey(KEY_RY_TOKEN), "");
	}

	public static void saveRYToken(String token) {
		SharedUtil.setString(userKey(KEY_RY_TOKEN), token);
	}

	public static String getRYUserId() {
		return SharedUtil.getString(userKey(KEY_RY_USERID), "");
	}

	public static void saveRYUserId(String userId) {
		SharedUtil.setString(userKey(KEY_RY_USERID), userId);
	}

	/* ------------------------------ 购药认证 ------------------------------ */

	/**
	 * 0 未认证，1 待审核，10 审核通过，20 审核未通过.
	 */
	public static int tsl_getAuthStatus() {
		return SharedUtil.getInt(userKey(KEY_TSL_AUTH_STATUS), 0);
	}

	public static void tsl_setAuthStatus(int status) {
		SharedUtil.setInt(userKey(KEY_TSL_AUTH_STATUS), status);
	}

	/**
	 * Why the review failed; "" when there is no message.
	 */
	public static String tsl_getAuthMessage() {
		return SharedUtil.getString(userKey(KEY_TSL_AUTH_MESSAGE), "");
	}

	public static void tsl_setAuthMessage(String message) {
		SharedUtil.setString(userKey(KEY_TSL_AUTH_MESSAGE), message);
	}

	/**
	 * 1 when the user may buy medicine here, else 0.
	 */
	public static int tsl_getIsAllowUser() {
		return SharedUtil.getInt(userKey(KEY_TSL_ALLOW_USER), 0);
	}

	public static void tsl_setIsAllowUser(int allow) {
		SharedUtil.setInt(userKey(KEY_TSL_ALLOW_USER), allow);
	}

	public static TslPatientBean getTslUserInfo() {
		return loadJson(userKey(KEY_TSL_USER_INFO), TslPatientBean.class);
	}

	public static void setTslUserInfo(TslPatientBean info) {
		saveJson(userKey(KEY_TSL_USER_INFO), info);
	}
}
