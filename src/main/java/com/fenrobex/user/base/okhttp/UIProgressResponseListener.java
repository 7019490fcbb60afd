/*
 * Moves response progress onto the main thread: onResponseProgress may be called from any thread
 * and posts a Runnable to a Handler bound to the main Looper, which then calls the subclass's
 * onUIResponseProgress with the same three values.
 */
package com.fenrobex.user.base.okhttp;

import android.os.Handler;
import android.os.Looper;

/**
 * 响应进度的监听，回调在主线程执行
 */
public abstract class UIProgressResponseListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Called on the OkHttp thread; forwards the progress to the main thread.
     */
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        // Each call posts its own Runnable and the Handler runs them in order, so the final
        // done=true update arrives after the earlier ones.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesRead, contentLength, done);
            }
        });
    }

    /**
     * Both counts are in bytes. Divide by contentLength only when it is positive.
     */
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
