/*
 * Holds the server base addresses, H5 page addresses and path fragments used by requests, mostly
 * as online and test pairs. The getters decide which member of each pair is used. The helpers turn
 * relative paths from the server into absolute ones, either plain or as thumbnail variants with _L
 * before the extension. beanToJSONObject converts a bean to org.json form through Gson.
 */
package com.fenrobex.user.base.wapi;

import android.text.TextUtils;

public class WAPI {
    public static final String WAPI_URL_ONLINE = "http://api.healthapp.example/";
    public static final String WAPI_URL_TEST = "http://apitest.healthapp.example/";

    /**
     * 版本5的IP是不一样的
     */
    public static final String WAPI_URL_ONLINE_V5 = "http://api2.healthapp.example/";
    public static final String WAPI_URL_TEST_V5 = "http://api2test.healthapp.example/";


    private static final String WAPI_COACH_URL_TEST = "http://h5test.healthapp.example/commonpage/coach.html";
    private static final String WAPI_COACH_URL = "http://h5.healthapp.example/commonpage/coach.html";


    /**
     * Same value as POST_URL_S.
     */
    public static final String POST_URL = "/s";
    public static final String POST_URL_S = "/s";
    public static final String POST_URL_S_V4 = "/s/v4";
    public static final String POST_URL_TSL = "/tsl";

    /**
     * 版本5的URL拼的不一样
     */
    public static final String POST_URL_PATIENT_V5 = "patient/v5/";
    /**
     * These v5 paths have no leading slash and end with one, so they go straight after a base that
     * ends in a slash, such as getApiUrlV5().
     */
    public static final String POST_URL_COM_V5 = "com/v5/";
    public static final String POST_URL_SAAS_MESSAGE_V5 = "saas/v5/message/";
    public static final String POST_URL_SUGAR_V5 = "sugar/v5/";

    public static final int WAPI_DIC_SN = 1;
    private static final String WAPI_INTEGRAL_RECORDS_URL_TEST = "http://h5test.healthapp.example/commonpage/myPoints.html";
    private static final String WAPI_INTEGRAL_RECORDS_URL = "http://h5.healthapp.example/commonpage/myPoints.html";
    private static final String WAPI_INTEGRAL_CHECKIN_URL_TEST = "http://h5test.healthapp.example/commonpage/check_in.html";
    private static final String WAPI_INTEGRAL_CHECKIN_URL = "http://h5.healthapp.example/commonpage/check_in.html";


    public static final String WAPI_SHOP_TEST = "http://omstest.healthapp.example/admin.php?r=wechat/AppUser/mallIndexV4H5";
    public static final String WAPI_SHOP_ONLINE = "http://cms.mallapp.example/cms/admin.php?r=wechat/AppUser/mallIndexV4H5";

    private static final String WAPI_FREETRIAL_RULE_TEST = "http://omstest.healthapp.example/admin.php?r=wechat/AppUser/newMall4TrialStrategy";
    private static final String WAPI_FREETRIAL_RULE_ONLINE = "http://oms.healthapp.example/admin.php?r=wechat/AppUser/newMall4TrialStrategy";
    public static final String WAPI_INTEGRAL_RULE_URL = "http://h5.healthapp.example/hypermarket/Integral.html";
    public static final String URL_PRIVACY = "http://h5.healthapp.example/out/privacy.html";

    private static final String WAPI_SUGARCONTROL_URL_TEST = "http://h5test.healthapp.example/commonpage/sugarControl.html";
    private static final String WAPI_SUGARCONTROL_URL = "http://h5.healthapp.example/commonpage/sugarControl.html";

    private static final String WAPI_HEALTHY_SELFTEST_URl = "http://h5.healthapp.example/questionnaire/questionnaire.html";

    public static final String WAPI_SMALL_TOOLS_HEAT = "events/app-docApp/HeatChange.html";

    public static final String WAPI_RECOMMEND_URL = "http://www.healthapp.example";

    public static final String WAPI_SHUNGAN_URL = "http://oms.healthapp.example/events/sugar/index.html";
    public static final String WAPI_SHUNGAN_URL_TEST = "https://omstest.healthapp.example/events/sugar/index.html";


	public static final String WAPI_URL_ONLINE_NEW = "http://oms.healthapp.example/";
	public static final String WAPI_URL_TEST_NEW = "http://omstest.healthapp.example/";

    /**
     * Always false, so requests built by this package's request bean log nothing.
     */
    public static boolean isShowLog() {
        return false;
    }

    /**
     * Always returns the online base, which ends with a slash, so paths appended to it need no
     * leading slash; the request bean and urlFormatRemote both build on it.
     */
    public static String getApiUrl() {
        return WAPI_URL_ONLINE;
    }
    public static String getApiUrlV5() { return WAPI_URL_ONLINE_V5;}

    /**
     * Like the other pair getters here, this returns the online member of its pair.
     */
    public static String getCoachUrl() {
        return WAPI_COACH_URL;
    }

    public static String getIntegralRecordUrl() {
        return WAPI_INTEGRAL_RECORDS_URL;
    }

    public static String getIntegralCheckInUrl() {
        return WAPI_INTEGRAL_CHECKIN_URL;
    }

    public static String getFreeTrialRuleUrl() {
        return WAPI_FREETRIAL_RULE_ONLINE;
    }

    public static String getSugarControlUrl() {
        return WAPI_SUGARCONTROL_URL;
    }


    public static String getHealthySelfTestUrl() {
        return WAPI_HEALTHY_SELFTEST_URl;
    }

    /**
     * Empty or null input gives an empty string, and anything that contains http anywhere is
     * returned unchanged. Otherwise the API base is put in front, so upload/a.png becomes the base
     * followed by upload/a.png.
     */
    public static String urlFormatRemote(String url) {
        StringBuilder wapi = new StringBuilder();
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.contains("http")) {
            return url;
        }else {
            wapi.append(WAPI.getApiUrl());
        }
        wapi.append(url);
        return wapi.toString();
    }

	/**
	 * Same rules as urlFormatRemote, but relative paths are joined to WAPI_URL_ONLINE_NEW directly
	 * instead of through a getter.
	 */
	public static String urlFormatRemoteNew(String url) {
		StringBuilder wapi = new StringBuilder();
		if (TextUtils.isEmpty(url)) {
			return "";
		} else if (url.contains("http")) {
			return url;
		}else {
			wapi.append(WAPI_URL_ONLINE_NEW);
		}
		wapi.append(url);
		return wapi.toString();
	}

    public static String urlFormatThumbnail(String url) {
        StringBuilder wapi = new StringBuilder();
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (!url.contains("http")) {
            wapi.append(WAPI.getApiUrl());
        }
        // The suffix is five characters for .jpeg and four for anything else, which fits
        // extensions like .jpg or .png.
        int format = url.endsWith(".jpeg") ? 5 : 4;
        // Input shorter than the suffix returns an empty string, which also discards any prefix
        // already appended.
        if (url.length() < format) {
            return "";
        }
        // The base name is written, then _L, then the suffix. For example, upload/a.jpg becomes
        // the API base plus upload/a_L.jpg, and x.jpeg becomes x_L.jpeg after the same prefixing.
        String suffix = url.substring(url.length() - format, url.length());
        wapi.append(url.substring(0, url.length() - format));
        wapi.append("_L").append(suffix);
        return wapi.toString();
    }

    /**
     * The bean's fields as a JSON object, by their names (as Gson writes them; null fields are left out).
     */
    public static org.json.JSONObject beanToJSONObject(Object bean) throws org.json.JSONException {
        // Serialises with a new Gson on each call and then parses the text again. A JSONException
        // therefore arises when that text is not a JSON object, as for a null bean, a string or a
        // number.
        return new org.json.JSONObject(new com.google.gson.Gson().toJson(bean));
    }
}
