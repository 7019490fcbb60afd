/*
 * Static lookups on the Android platform: screen size and scale, build fields, permission checks,
 * phone and installation ids, network state, user agent and process name, plus an activity
 * liveness test and a dialer launch. The id, network and user-agent methods return a fallback ("",
 * false or "none") instead of failing when the context is null, a permission is missing or a
 * system service is unavailable. The screen methods and getProcessName need a non-null context.
 */
package com.fenrobex.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.util.List;
import java.util.UUID;

/**
 * Device, screen, network and process information, plus a few activity helpers.
 */
public class AppUtil {

    private AppUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // In pixels, taken from the context's current display metrics.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Scale of this screen against a design size, the smaller of the width and height ratios. A
     * 1080x1920 screen against 540x960 gives 2.
     */
    public static float getRatio(Context context, int designWidth, int designHeight) {
        // Taking the smaller ratio lets a design scaled by it fit both dimensions. A 750x1334
        // design on a 1080x1920 screen gives 1.44 for the width and about 1.439 for the height, so
        // the result is about 1.439.
        float widthRatio = getScreenWidth(context) / (float) designWidth;
        float heightRatio = getScreenHeight(context) / (float) designHeight;
        return Math.min(widthRatio, heightRatio);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static boolean checkPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device id, or "" when the phone state permission is missing or the id is unavailable.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Checked before the telephony service is touched, so a missing permission gives "" and
        // never an exception.
        if (context == null || !checkPermission(Manifest.permission.READ_PHONE_STATE, context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The subscriber id, or "" when the phone state permission is missing or there is no SIM.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        if (context == null || !checkPermission(Manifest.permission.READ_PHONE_STATE, context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An id for this installation on this device: derived from ANDROID_ID when there is one,
     * otherwise random.
     */
    @SuppressLint("HardwareIds")
    public static String getUUID(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // When there is no ANDROID_ID, each call returns a new random UUID, since the value is not
        // stored.
        if (CheckUtil.isEmpty(androidId)) {
            return UUID.randomUUID().toString();
        }
        // nameUUIDFromBytes hashes the id into a name-based UUID, so the same ANDROID_ID gives the
        // same UUID on every call.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = activeNetwork(context);
        // Only a network that is actually connected counts; a network still connecting gives
        // false.
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetType(Context context) {
        if (context == null) {
            return "none";
        }
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getUserAgent(Context context) {
        String agent = null;
        if (context != null) {
            try {
                // Failures of the WebView lookup are caught and fall through to the system
                // property, and then to "".
                agent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                agent = null;
            }
        }
        if (CheckUtil.isEmpty(agent)) {
            agent = System.getProperty("http.agent");
        }
        return agent == null ? "" : agent;
    }

    /**
     * Name of the process this code runs in, or null when it cannot be found.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches this process by its pid among the running processes the ActivityManager
            // reports.
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * True when the context is (or wraps) an activity that is neither finishing nor destroyed.
     */
    public static boolean isExistActivity(Context context) {
        Context current = context;
        // Unwraps wrappers such as ContextThemeWrapper until an Activity is found. The loop stops
        // at a wrapper whose base is itself or when the base is not a ContextWrapper, null
        // included.
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        if (!(current instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) current;
        if (activity.isFinishing()) {
            return false;
        }
        // isDestroyed() exists only from JELLY_BEAN_MR1, so older systems rely on isFinishing()
        // alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * Opens the dialer with the number filled in; the user still confirms the call.
     */
    public static void makePhoneCall(Context context, String phoneNumber) {
        if (context == null || CheckUtil.isEmpty(phoneNumber)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
