/*
 * Static, process-wide holder for the application context and the IM account; getAccount reads
 * through to NetIMDataModule when no account is held in memory.
 */
package com.fenrobex.user.component.netim.cache;

import android.content.Context;
import android.text.TextUtils;

import com.fenrobex.user.component.netim.data.NetIMDataModule;

/**
 * Process-wide IM state: the application context and the logged-in IM account.
 */
public class NetIMCache {

    private static Context context;

    private static String account;

    public static void setContext(Context context) {
        // Keeps the application context instead of the one passed in, so a passed Activity is not
        // held by this static field.
        NetIMCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        NetIMCache.account = account;
    }

    /**
     * Falls back to the stored account, so it is "" rather than null when nobody is logged in.
     */
    public static String getAccount() {
        if (TextUtils.isEmpty(account)) {
            return NetIMDataModule.getUserAccount();
        }
        return account;
    }

    public static void clear() {
        // Only the in-memory account is reset; the context stays, and getAccount then falls back
        // to the stored account.
        account = null;
    }
}
