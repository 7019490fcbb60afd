/* Stand-in for the Zhuge analytics SDK (not served): records whether it was initialised and the debug flag, sends nothing. */
package com.zhuge.analysis.stat;

import android.content.Context;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();
    private Context mContext;
    private boolean mDebug;

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public boolean isInitialized() {
        return mContext != null;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public boolean isDebug() {
        return mDebug;
    }

    /** Names the user of the following events; the stand-in sends nothing. */
    public void identify(Context context, String uid, org.json.JSONObject properties) {
    }
}
