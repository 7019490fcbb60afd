/* Stand-in for the Tencent QQ open SDK (tauth/connect, not served): sign-in and sharing go through an app that answers the QQ intents; without one the listener gets an error. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    /** Intent actions a QQ client answers. */
    public static final String ACTION_LOGIN = "com.tencent.open.agent.LOGIN";
    public static final String ACTION_SHARE_QQ = "com.tencent.open.agent.SHARE_QQ";
    public static final String ACTION_SHARE_QZONE = "com.tencent.open.agent.SHARE_QZONE";
    /** Extras of the request and of the answer. */
    public static final String KEY_APP_ID = "client_id";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_ERROR_DETAIL = "key_error_detail";

    private static Tencent sInstance;

    private final String mAppId;
    private final Context mContext;
    private final QQToken mToken;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mToken = new QQToken(appId);
    }

    /**
     * One instance per app id; a new app id replaces the instance.
     */
    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !sInstance.mAppId.equals(appId)) {
            sInstance = new Tencent(appId, context);
        }
        return sInstance;
    }

    public String getAppId() {
        return mAppId;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public String getAccessToken() {
        return mToken.getAccessToken();
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        mToken.setAccessToken(accessToken, expiresInSeconds);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    /**
     * Asks a QQ client to sign in; the answer comes back to the activity's onActivityResult with
     * {@link #REQUEST_LOGIN} and is read by {@link #onActivityResultData}.
     *
     * @return 0 when the request was sent, -1 when no app answers it
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(KEY_APP_ID, mAppId);
        intent.putExtra(KEY_SCOPE, scope);
        return startForResult(activity, intent, REQUEST_LOGIN, listener);
    }

    public void logout(Context context) {
        mToken.clear();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(ACTION_SHARE_QQ);
        intent.putExtra(KEY_APP_ID, mAppId);
        if (params != null) {
            intent.putExtras(params);
        }
        startForResult(activity, intent, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(ACTION_SHARE_QZONE);
        intent.putExtra(KEY_APP_ID, mAppId);
        if (params != null) {
            intent.putExtras(params);
        }
        startForResult(activity, intent, REQUEST_QZONE_SHARE, listener);
    }

    private int startForResult(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return 0;
        } catch (ActivityNotFoundException e) {
            // With no app to answer the intent, this stub reports an error and returns -1, whereas
            // the QQ SDK's login falls back to a web sign-in page.
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
            }
            return -1;
        }
    }

    /**
     * Reads a QQ answer: RESULT_OK with a JSON response completes (a sign-in answer also fills the
     * session), an error code reports an error, anything else is a cancel.
     *
     * @return false when the request code is not one of the QQ requests
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (data == null || resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra(KEY_ERROR_CODE, 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra(KEY_ERROR_MSG),
                    data.getStringExtra(KEY_ERROR_DETAIL)));
            return true;
        }
        String response = data.getStringExtra(KEY_RESPONSE);
        JSONObject json;
        try {
            json = response == null ? new JSONObject() : new JSONObject(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "QQ answer is not JSON", response));
            return true;
        }
        if (requestCode == REQUEST_LOGIN && sInstance != null) {
            sInstance.setOpenId(json.optString("openid"));
            sInstance.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
        }
        listener.onComplete(json);
        return true;
    }
}
