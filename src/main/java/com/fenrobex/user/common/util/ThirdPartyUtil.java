/*
 * Wraps the app's third-party SDKs behind static methods. It lazily creates one ObjectBox store,
 * one WeChat api and one Tencent instance in static fields, each from the application context, and
 * later calls reuse them. It also passes the logged-in identity and logout to statistics, crash
 * reporting, the ECG SDK and IM. initBaiduLocation runs a one-shot fix on MyApplication's client
 * and hands the coordinates to saveLocation, which reverse-geocodes them and stores the result in
 * DataModule.
 */
package com.fenrobex.user.common.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.baidu.location.BDAbstractLocationListener;
import com.calnenex.osdk.EcgOpenApiCallback;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenrobex.user.MyObjectBox;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.config.AppBuildConfig;
import com.fenrobex.user.component.umeng.UmengUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.testin.agent.TestinAgent;

import java.util.List;
import java.util.Locale;

import io.objectbox.BoxStore;

/**
 * Set-up and access of the third-party services: local object store, statistics, WeChat, QQ,
 * location, crash reports and IM.
 */
public class ThirdPartyUtil {

    /**
     * The ObjectBox store of the shop cart and the search history; opened by initMyobjectBox.
     */
    public static BoxStore mBoxState;

    private static IWXAPI mWechatApi;
    private static Tencent mTencent;

    /**
     * Opens the store once. It stays null where ObjectBox's native library can't be loaded.
     */
    public static void initMyobjectBox(Context context) {
        if (mBoxState == null) {
            try {
                // Only LinkageError is caught, and other build failures propagate. Later calls
                // retry while mBoxState is still null.
                mBoxState = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
            } catch (LinkageError e) {
                MyUtil.showLog("ThirdPartyUtil.initMyobjectBox: " + e);
            }
        }
    }

    public static void initUmeng(Context context) {
        UmengUtil.getInstance().initUmeng(context);
    }

    /**
     * Counts a user action in the statistics.
     */
    public static void addEvent(Context context, String eventId, String label) {
        UmengUtil.getInstance().addEvent(context, eventId, label);
    }

    public static void initWechat(Context context) {
        getWechat(context, true);
    }

    /**
     * The WeChat api, created once; with register set the app is registered with WeChat.
     */
    public static IWXAPI getWechat(Context context, boolean register) {
        if (mWechatApi == null) {
            // Uses the application context so the cached api never keeps an Activity alive. The
            // third argument asks the SDK to check the app signature.
            mWechatApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppBuildConfig.WXAPP_ID, true);
        }
        if (register) {
            // registerApp runs on every call with register set, not only when the api is created.
            mWechatApi.registerApp(AppBuildConfig.WXAPP_ID);
        }
        return mWechatApi;
    }

    public static void initTencent(Context context) {
        getTencent(context);
    }

    public static Tencent getTencent(Context context) {
        if (mTencent == null) {
            // Built once from the app key in AppBuildConfig. Later calls return the same instance
            // whatever context they pass.
            mTencent = Tencent.createInstance(AppBuildConfig.TencentKey, context.getApplicationContext());
        }
        return mTencent;
    }

    /**
     * Attaches the logged-in patient to the crash reports.
     */
    public static void initTestin(Context context) {
        int patientId = GlobeConfig.getPatientId();
        if (patientId > 0) {
            TestinAgent.setUserInfo(String.valueOf(patientId));
        }
    }

    /**
     * Starts one location request with the application's client; the place found is saved in
     * DataModule.
     */
    public static void initBaiduLocation() {
        // MyApplication owns the client, and if it was never created the request is skipped.
        final LocationClient client = MyApplication.mLocationClient;
        if (client == null) {
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // A scan span of 0 asks for no periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // On the first callback the listener removes itself and stops the client, even
                // when the fix failed, so a later call starts afresh.
                client.unRegisterLocationListener(this);
                client.stop();
                if (location != null && location.hasLocation()) {
                    saveLocation(location.getLatitude(), location.getLongitude());
                }
            }
        });
        client.start();
    }

    private static void saveLocation(double latitude, double longitude) {
        String address = "";
        String province = "";
        String city = "";
        try {
            // Geocoder can throw IOException or return nothing. Either way the empty strings stay
            // and the coordinates are still saved.
            Geocoder geocoder = new Geocoder(MyApplication.getInstance(), Locale.CHINA);
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty()) {
                Address found = list.get(0);
                province = found.getAdminArea() == null ? "" : found.getAdminArea();
                city = found.getLocality() == null ? "" : found.getLocality();
                // Uses the first address line when the Address has any lines, otherwise province
                // followed by city.
                address = found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : province + city;
            }
        } catch (Exception e) {
            MyUtil.showLog("ThirdPartyUtil.saveLocation", String.valueOf(e));
        }
        DataModule.getInstance().saveLocation(address, province, city, latitude, longitude);
    }

    /**
     * Tells the statistics and crash reports who is logged in.
     */
    public static void saveUserInfo(PatientBean patient) {
        if (patient == null || patient.getId() == null) {
            return;
        }
        UmengUtil.getInstance().onAcountStatistics(patient.getId());
        TestinAgent.setUserInfo(String.valueOf(patient.getId()));
    }

    /**
     * Logs the patient in with the ECG recorder's SDK (the patient id is its openId); the state is kept in DataModule.
     */
    public static void loginToEcg(int patientId) {
        // The result arrives through the callback, not a return value, so the ECG login state in
        // DataModule changes only once it fires. A failure also logs the reason's enum name.
        EcgOpenApiHelper.getInstance().login(String.valueOf(patientId), new EcgOpenApiCallback.LoginCallback() {
            @Override
            public void loginOk() {
                DataModule.getInstance().saveEcgLoginState(true);
            }

            @Override
            public void loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG msg) {
                DataModule.getInstance().saveEcgLoginState(false);
                MyUtil.showLog("loginToEcg", msg.name());
            }
        });
    }

    public static void doNIMLogout() {
        if (GlobeConfig.NETIM_ENABLE) {
            NIMClient.getService(AuthService.class).logout();
        }
    }

    /**
     * Ends the user's session with the statistics, QQ, WeChat and IM.
     */
    public static void logout() {
        UmengUtil.getInstance().logout();
        Context context = MyApplication.getInstance();
        // Without an application instance the QQ and WeChat steps are skipped, but statistics and
        // IM logout still happen.
        if (context != null) {
            // QQ and WeChat logout share one try, so an SDK exception is logged and IM logout
            // below still runs. Register false keeps getWechat from registering the app just
            // before it is unregistered.
            try {
                getTencent(context).logout(context);
                getWechat(context, false).unregisterApp();
            } catch (Exception e) {
                MyUtil.showLog("ThirdPartyUtil.logout", String.valueOf(e));
            }
        }
        doNIMLogout();
    }
}
