/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib;

import android.content.Context;

/**
 * The application context given to NIMClient.init.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContext.context = context == null ? null : context.getApplicationContext();
    }
}
