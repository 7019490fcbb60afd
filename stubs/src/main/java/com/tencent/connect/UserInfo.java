/* Stand-in for the Tencent QQ open SDK (tauth/connect, not served): sign-in and sharing go through an app that answers the QQ intents; without one the listener gets an error. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ profile request. The QQ open platform is not reachable here, so the request always ends
 * in an error; without a valid session it fails as the real one does.
 */
public class UserInfo {
    public static final int ERROR_SESSION_INVALID = -2;
    public static final int ERROR_NOT_AVAILABLE = -6;

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (mToken == null || !mToken.isSessionValid()) {
            listener.onError(new UiError(ERROR_SESSION_INVALID, "QQ session is not valid", null));
        } else {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ user info is not available", null));
        }
    }
}
