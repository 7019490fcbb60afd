/* Stand-in for the Tencent QQ open SDK (tauth/connect, not served): sign-in and sharing go through an app that answers the QQ intents; without one the listener gets an error. */
package com.tencent.connect.auth;

/**
 * The app id, open id and access token of a QQ session, with the time the token runs out.
 */
public class QQToken {
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeMillis;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * @param expiresInSeconds seconds from now, as text; text that is not a number counts as 0
     */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        mAccessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException | NullPointerException e) {
            seconds = 0;
        }
        mExpireTimeMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public long getExpireTimeInSecond() {
        return mExpireTimeMillis / 1000L;
    }

    /**
     * A session is valid with an access token and an open id that have not run out.
     */
    public boolean isSessionValid() {
        return mAccessToken != null && mAccessToken.length() > 0 && mOpenId != null && mOpenId.length() > 0
                && System.currentTimeMillis() < mExpireTimeMillis;
    }

    public void clear() {
        mOpenId = null;
        mAccessToken = null;
        mExpireTimeMillis = 0;
    }
}
