/* Stand-in for the Testin crash-reporting SDK (not served): keeps the user id and writes reported exceptions to the log, no upload. */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
    private static final String TAG = "TestinAgent";
    private static volatile String sUserInfo;

    private TestinAgent() {
    }

    /**
     * Remembers the user that later reports are tagged with.
     */
    public static void setUserInfo(String userInfo) {
        sUserInfo = userInfo;
    }

    public static String getUserInfo() {
        return sUserInfo;
    }

    /**
     * Writes the message and the cause to the log, tagged with the current user.
     */
    public static void uploadException(Context context, String message, Throwable cause) {
        Log.w(TAG, "user=" + sUserInfo + " message=" + message, cause);
    }
}
