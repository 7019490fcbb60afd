/*
 * Keeps one static Toast and a main-looper Handler. showToast drops empty text and either shows
 * the toast directly or posts it to the main thread. show cancels the previous toast before making
 * the next, and cancel clears it.
 */
package com.fenrobex.user.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrobex.user.base.application.MyApplication;

/**
 * Shows toasts from any thread with the application context. A new text replaces the toast on
 * screen instead of queueing behind it.
 */
public class ToastUtil {

    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Empty texts are not shown. duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Toasts must be made on a thread with a looper, so calls from other threads are posted to
        // the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text, duration);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }

    private static void show(String text, int duration) {
        // Until the application instance exists, the text is dropped.
        if (MyApplication.getInstance() == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), text, duration);
        mToast.show();
    }

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
