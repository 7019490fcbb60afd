/* Stand-in for the Xiaomi account OAuth SDK (openauth, not served): the Xiaomi account signed in on the phone (put there by accountOnPhone) grants the token; with none the user cancels. */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;
import android.app.Activity;

public class XiaomiOAuthorize {
    private static XiaomiOAuthResults account;
    private Long appId;

    /** The Xiaomi account signed in on the phone, which grants this token and mac key; null for none. */
    public static void accountOnPhone(String accessToken, String macKey) {
        account = accessToken == null ? null : new XiaomiOAuthResults(accessToken, macKey);
    }

    public XiaomiOAuthorize setAppId(Long appId) {
        this.appId = appId;
        return this;
    }

    /**
     * The redirect URL is ignored here, whereas the Xiaomi SDK sends it with the authorization
     * request.
     */
    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        final XiaomiOAuthResults granted = account;
        return new XiaomiOAuthFuture<XiaomiOAuthResults>() {
            @Override
            public XiaomiOAuthResults getResult() throws OperationCanceledException {
                if (granted == null) {
                    throw new OperationCanceledException("no Xiaomi account signed in");
                }
                return granted;
            }
        };
    }
}
