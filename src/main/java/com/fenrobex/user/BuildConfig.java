package com.fenrobex.user;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.fenrobex.user";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "1000004";
  public static final int VERSION_CODE = 81;
  public static final String VERSION_NAME = "5.0.2";

  public static final String clientSn = "patient";

  public static final String SG_APPKEY = "YOUR_SG_APPKEY";
  public static final int channelID = 1000004;
  public static final String innerVersionName = "5.0.2";
  public static final int designHeight = 640;
  public static final int designWidth = 360;
  public static final String smsKey = "YOUR_SMS_KEY";
  public static final String TENCENTKEY = "YOUR_TENCENT_APP_ID";
  public static final String WXAPP_ID = "YOUR_WX_APP_ID";
  public static final String UMENGAPPKEY = "YOUR_UMENG_APP_KEY";
  public static final String UMENGMESSAGESECRET = "YOUR_UMENG_MESSAGE_SECRET";
  public static final String WXAppSecret = "YOUR_WX_APP_SECRET";
  public static final String providerAuthorities = ".file.provider";
  public static final String accessOrigin = "tys";
}
