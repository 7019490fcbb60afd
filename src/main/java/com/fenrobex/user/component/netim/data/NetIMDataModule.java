/*
 * Wraps SharedUtil to store the IM account and token, the notification switch, and one tip-message
 * time per account, each under its own key.
 */
package com.fenrobex.user.component.netim.data;

import com.fenrobex.commonlib.data.SharedUtil;

/**
 * Stored IM login and notification settings.
 */
public class NetIMDataModule {
    private static final String KEY_USER_ACCOUNT = "netim_account";
    private static final String KEY_USER_TOKEN = "netim_token";
    private static final String KEY_NOTIFICATION_TOGGLE = "netim_notification_toggle";
    /**
     * A prefix: the account is appended, so account "abc" is stored under "netim_tip_time_abc".
     */
    private static final String KEY_TIP_MESSAGE_TIME = "netim_tip_time_";

    public static void saveUserAccount(String account) {
        SharedUtil.setString(KEY_USER_ACCOUNT, account);
    }

    /**
     * "" when no account is stored.
     */
    public static String getUserAccount() {
        return SharedUtil.getString(KEY_USER_ACCOUNT, "");
    }

    public static void saveUserToken(String token) {
        SharedUtil.setString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        // Like the account, the token reads as an empty string when none is stored.
        return SharedUtil.getString(KEY_USER_TOKEN, "");
    }

    /**
     * Notifications are on until turned off.
     */
    public static boolean getNotificationToggle() {
        return SharedUtil.getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void saveNotificationToggle(boolean on) {
        SharedUtil.setBoolean(KEY_NOTIFICATION_TOGGLE, on);
    }

    /**
     * When the last tip message to this account was sent, 0 if never.
     */
    public static long getTipMessageTime(String account) {
        return SharedUtil.getLong(KEY_TIP_MESSAGE_TIME + account, 0L);
    }

    public static void saveTipMessageTime(String account) {
        // Stores the current time in milliseconds, which getTipMessageTime later returns for the
        // same account.
        SharedUtil.setLong(KEY_TIP_MESSAGE_TIME + account, System.currentTimeMillis());
    }
}
