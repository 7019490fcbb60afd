/*
 * Shows short toasts from any thread, using the context held by CommonContextWrapper. Off the main
 * thread the call reposts itself to the main looper. On the main thread a single static Toast is
 * created once and then given the new text, so quick calls replace each other instead of queueing.
 */
package com.fenrobex.commonlib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrobex.commonlib.CommonContextWrapper;

/**
 * Short toasts on the context given to CommonContextWrapper.init. One toast is reused so a new
 * message replaces the one showing. Calls from other threads are moved to the main thread; before
 * init, or for empty text, nothing is shown.
 */
public class ToastUtil {

    private static Toast sToast;
    /**
     * Bound to the main looper, so posted calls run on the thread where the toast is shown.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(final CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
            return;
        }
        Context context = CommonContextWrapper.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (sToast == null) {
            // The application context keeps the cached toast from holding on to an activity.
            sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(message);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.show();
    }

    public static void showToast(@StringRes int resId) {
        // The string is resolved on the calling thread; the text overload then moves to the main
        // thread if needed.
        Context context = CommonContextWrapper.getInstance().getContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }
}
