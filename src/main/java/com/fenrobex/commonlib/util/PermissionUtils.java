/*
 * Checks and requests Android runtime permissions through ContextCompat and ActivityCompat, and
 * reports outcomes through callbacks. requestPermissions first records each permission in a
 * private preferences file. checkPermission with a callback later reads that record to tell a
 * permission never asked apart from one refused for good, because the rationale flag is false in
 * both cases. findActivity unwraps ContextWrapper layers, so any context backed by an activity can
 * make a request.
 */
package com.fenrobex.commonlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. Requests need the context to be an activity; the
 * activity passes its onRequestPermissionsResult on to onRequestMorePermissionsResult (or checks
 * isPermissionRequestSuccess itself).
 */
public class PermissionUtils {

    /**
     * Request code used by the camera helpers; onRequestPermissionsResult should match it.
     */
    public static final int REQUEST_CODE_CAMERA = 0x1001;

    /**
     * Preferences file holding one true flag per permission that has been requested at least once.
     */
    private static final String PREFS = "commonlib_permissions";

    private PermissionUtils() {
    }

    /**
     * Outcome of a check over one or more permissions.
     */
    public interface PermissionCheckCallBack {
        /**
         * Every permission asked for is held.
         */
        void onHasPermission();

        /**
         * The user refused these before; asking again will show the system dialog.
         */
        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * The user refused these and chose not to be asked again; only the app settings can
         * grant them now.
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    public static boolean checkPermission(Context context, String permission) {
        // A null context counts as not granted, so every permission is then listed as denied.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The permissions of the list not held yet; empty for a null list.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!checkPermission(context, permission)) {
                    denied.add(permission);
                }
            }
        }
        // Input order is kept, and a duplicate permission in the list appears twice.
        return denied.toArray(new String[0]);
    }

    /**
     * True when every result is granted (and there is at least one).
     */
    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        // An empty or null result array counts as failure.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls onHasPermission at once when the permission is held; otherwise asks for it with the
     * request code, and the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static void checkAndRequestPermission(Context context, String permission, int requestCode,
                                                 PermissionRequestSuccessCallBack callBack) {
        if (checkPermission(context, permission)) {
            if (callBack != null) {
                callBack.onHasPermission();
            }
        } else {
            requestPermissions(context, new String[]{permission}, requestCode);
        }
    }

    /**
     * Calls onHasPermission when every permission is held (a null list counts as held);
     * otherwise asks for the missing ones with the request code.
     */
    public static void checkAndRequestMorePermissions(Context context, String[] permissions, int requestCode,
                                                      PermissionCheckCallBack callBack) {
        // Only the missing permissions are requested, so the dialog skips those already held.
        String[] denied = getDeniedPermissions(context, permissions);
        if (denied.length == 0) {
            if (callBack != null) {
                callBack.onHasPermission();
            }
        } else {
            requestPermissions(context, denied, requestCode);
        }
    }

    /**
     * Called with the activity's permission result: re-checks the permissions and reports
     * onHasPermission, onUserHasAlreadyTurnedDown (may ask again) or
     * onUserHasAlreadyTurnedDownAndDontAsk (refused for good).
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        // Without a callback there is nothing to report, so no check is made.
        if (callBack == null) {
            return;
        }
        String[] denied = getDeniedPermissions(context, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
            return;
        }
        // The rationale check needs an activity; without one, canAskAgain stays false and
        // everything denied is reported as refused for good.
        Activity activity = findActivity(context);
        boolean canAskAgain = false;
        if (activity != null) {
            for (String permission : denied) {
                // One permission that may still be asked for sends the whole denied list to
                // onUserHasAlreadyTurnedDown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    canAskAgain = true;
                    break;
                }
            }
        }
        if (canAskAgain) {
            callBack.onUserHasAlreadyTurnedDown(denied);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
        }
    }

    /**
     * Camera permission: held gives onHasPermission; refused before gives
     * onUserHasAlreadyTurnedDown; refused for good gives onUserHasAlreadyTurnedDownAndDontAsk;
     * never asked asks for it now with REQUEST_CODE_CAMERA.
     */
    public static void checkCameraPermission(Context context, PermissionCheckCallBack callBack) {
        checkPermission(context, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA, callBack);
    }

    public static void checkPermission(Context context, String permission, int requestCode,
                                       PermissionCheckCallBack callBack) {
        if (checkPermission(context, permission)) {
            if (callBack != null) {
                callBack.onHasPermission();
            }
            return;
        }
        Activity activity = findActivity(context);
        // The rationale flag is true only after an earlier refusal that allows asking again.
        if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            if (callBack != null) {
                callBack.onUserHasAlreadyTurnedDown(permission);
            }
        } else if (wasRequested(context, permission)) {
            if (callBack != null) {
                callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
            }
        } else {
            // Never requested, so ask now; the answer arrives in the activity's
            // onRequestPermissionsResult, not in callBack.
            requestPermissions(context, new String[]{permission}, requestCode);
        }
    }

    public static void requestCameraPermission(Context context) {
        requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        Activity activity = findActivity(context);
        // Without an activity, or with nothing to ask, nothing is recorded or requested.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        // The record is written before the request, so wasRequested sees it whatever the user
        // answers.
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // values for later reads.
        editor.apply();
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static boolean wasRequested(Context context, String permission) {
        return context != null
                && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toAppSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        // Walks the base-context chain until an Activity appears; a wrapper that returns itself as
        // its base ends the walk with null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }
}
