/*
 * Process-wide holder for an Android Context. The single instance is created lazily with
 * double-checked locking, and the context is held only weakly, so init must run before getContext
 * returns anything and the context can still be garbage collected.
 */
package com.fenrobex.commonlib;

import android.content.Context;

import java.lang.ref.WeakReference;

public class CommonContextWrapper {
    private WeakReference<Context> mContextRef;

    private volatile static CommonContextWrapper instance;

    private CommonContextWrapper() {
    }

    public static CommonContextWrapper getInstance() {
        if (instance == null) {
            synchronized (CommonContextWrapper.class) {
                if (instance == null) {
                    instance = new CommonContextWrapper();
                }
            }
        }
        return instance;
    }

    public void init(Context mContext) {
        // Replaces any earlier context, so the last call wins.
        this.mContextRef = new WeakReference<Context>(mContext);
    }

    public Context getContext() {
        return mContextRef != null ? mContextRef.get() : null;
    }
}
