/* Stand-in for the Tencent QQ open SDK (tauth/connect, not served): sign-in and sharing go through an app that answers the QQ intents; without one the listener gets an error. */
package com.tencent.tauth;

public interface IUiListener {
    /**
     * @param response the answer, a JSONObject for sign-in and user info
     */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
