/*
 * Singleton that fetches the WeChat OAuth token. getAccessToken checks the code, sets the busy
 * flag and issues a GET through OkHttpUtils. The answer arrives on the main thread, where
 * handleAccessToken parses it and send posts a Message to the registered handler. The handler and
 * the flag are shared state on the one instance, so setHandler has to be called before a request
 * for any result to be seen.
 */
package com.fenrobex.user.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenrobex.user.config.AppBuildConfig;
import com.fenrobex.user.common.util.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trades a WeChat sign-in code for the access token and open id, and reports to the handler that
 * {@link #setHandler(Handler)} gave:
 * what 0 with the data bundle (openid, access_token, refresh_token, expires_in, unionid) on
 * success, -2 with the message text as obj on a failure, -1 when there is no code to trade.
 * While a request is running (flag set) another one is not started; the receiver clears the flag
 * with {@link #setFalg(boolean)} when it has the answer.
 */
public class WXHttpHelper {

    public static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_NO_CODE = -1;
    public static final int MSG_FAILURE = -2;

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile WXHttpHelper instance;

    private Handler handler;
    /**
     * Volatile because it is written on the main thread by send and by the receiver, and read on
     * every call to getAccessToken; while it is true, new requests are refused.
     */
    private volatile boolean falg;

    private WXHttpHelper() {
    }

    public static WXHttpHelper getInstance() {
        if (instance == null) {
            synchronized (WXHttpHelper.class) {
                if (instance == null) {
                    instance = new WXHttpHelper();
                }
            }
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isFalg() {
        return falg;
    }

    /**
     * @param falg true while a request is running
     */
    public void setFalg(boolean falg) {
        this.falg = falg;
    }

    public static String buildAccessTokenUrl(String code) {
        return ACCESS_TOKEN_URL + "?appid=" + AppBuildConfig.WXAPP_ID + "&secret=" + AppBuildConfig.WXAppSecret
                + "&code=" + code + "&grant_type=authorization_code";
    }

    public void getAccessToken(String code) {
        // A null or empty code is reported at once with MSG_NO_CODE and leaves the flag untouched.
        if (TextUtils.isEmpty(code)) {
            send(MSG_NO_CODE, null, null);
            return;
        }
        // A second call while one is running is dropped with only a log line; the caller gets no
        // message for it.
        if (falg) {
            MyUtil.showLog("WXHttpHelper.getAccessToken: a request is already running");
            return;
        }
        // Set before the request is queued. It stays true after the reply is sent unless no
        // handler is registered, so the receiver has to clear it.
        falg = true;
        OkHttpUtils.get(buildAccessTokenUrl(code), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                handleAccessToken(response);
            }

            @Override
            public void onFailure(Exception e) {
                // Transport errors and non-2xx statuses both end here; only a fixed text is passed
                // on, not the exception.
                send(MSG_FAILURE, "微信授权失败，请检查网络", null);
            }
        });
    }

    /**
     * Reads the answer of the token request: an errcode other than 0 or a missing open id is a
     * failure with the errmsg text.
     */
    void handleAccessToken(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt defaults to 0, so a reply without errcode counts as success as long as an
            // openid is present. For example, {"errcode":1,"errmsg":"bad"} becomes MSG_FAILURE
            // with the text "bad".
            int errcode = json.optInt("errcode", 0);
            String openId = json.optString("openid");
            if (errcode != 0 || TextUtils.isEmpty(openId)) {
                String errmsg = json.optString("errmsg");
                send(MSG_FAILURE, TextUtils.isEmpty(errmsg) ? "微信授权失败" : errmsg, null);
                return;
            }
            Bundle data = new Bundle();
            data.putString("openid", openId);
            data.putString("access_token", json.optString("access_token"));
            data.putString("refresh_token", json.optString("refresh_token"));
            data.putString("unionid", json.optString("unionid"));
            // expires_in is stored as a long and is 0 when absent; the string fields are "" when
            // absent, because optString returns "".
            data.putLong("expires_in", json.optLong("expires_in"));
            send(MSG_SUCCESS, null, data);
        } catch (JSONException e) {
            send(MSG_FAILURE, "微信授权失败", null);
        }
    }

    private void send(int what, String text, Bundle data) {
        // With no handler the message is dropped, and the flag is cleared here so later requests
        // are not blocked forever.
        if (handler == null) {
            falg = false;
            return;
        }
        // obtainMessage fills a pooled Message with what and with the text as obj, already
        // targeted at this handler.
        Message msg = handler.obtainMessage(what, text);
        if (data != null) {
            msg.setData(data);
        }
        msg.sendToTarget();
    }
}
