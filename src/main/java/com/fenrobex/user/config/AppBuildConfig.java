/*
 * Holds app-wide constants: identifiers and keys for third-party services, and the string keys
 * used to pass data between components, such as the extra key shared by the polling receiver and
 * service.
 */
package com.fenrobex.user.config;

/**
 * @description 应用构建配置
 */
public class AppBuildConfig {

	public static final String MYBOX_APPID = "YOUR_MYBOX_APP_ID";
	public static final String MYBOX_APPKEY = "YOUR_MYBOX_APP_KEY";

	public static final String TencentKey = "YOUR_TENCENT_APP_ID";

	/**
	 * This refers to the private release constants declared below. They are compile-time
	 * constants, so the value is inlined and this forward reference never yields null.
	 */
	public static final String RY_APPKEY = AppBuildConfig.RY_APPKEY_RELEASE;
	public static final String RY_APPSECRET = AppBuildConfig.RY_APPSECRET_RELEASE;

	private static final String RY_APPKEY_RELEASE = "YOUR_RY_APP_KEY";
	private static final String RY_APPSECRET_RELEASE = "YOUR_RY_APP_SECRET";

	public static final String TESTINAPPKEY = "YOUR_TESTIN_APP_KEY";

	public static String ZGAPP_KEY = "YOUR_ZG_APP_KEY";
	public static String ZGAPP_SECRET = "YOUR_ZG_APP_SECRET";

	public static String WXAPP_ID = "YOUR_WX_APP_ID";

	public static String WXAppSecret = "YOUR_WX_APP_SECRET";

	public static final String BUNDLEKEY = "data";

	/*    KEY值      */
	public static final String ACTID = "actId";
	public static final String PATIENTID = "patientId";
	public static final String USERID = "userId";

	/**
	 * RongCloud
	 */
	public static final String RY_TOKEN = "ry_token";

}
