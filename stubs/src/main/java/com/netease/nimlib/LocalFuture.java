/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * A request answered locally: the outcome is set once and handed to the callback as soon as both
 * are known. An aborted request never reports.
 */
public class LocalFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private T result;
    private int code = 200;
    private Throwable exception;

    public static <T> LocalFuture<T> success(T result) {
        LocalFuture<T> future = new LocalFuture<>();
        future.succeed(result);
        return future;
    }

    public static <T> LocalFuture<T> failure(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.fail(code);
        return future;
    }

    public synchronized void succeed(T result) {
        finish(200, result, null);
    }

    public synchronized void fail(int code) {
        finish(code, null, null);
    }

    public synchronized void raise(Throwable exception) {
        finish(1000, null, exception);
    }

    private void finish(int code, T result, Throwable exception) {
        if (done) {
            return;
        }
        this.done = true;
        this.code = code;
        this.result = result;
        this.exception = exception;
        report();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        report();
    }

    @Override
    public synchronized boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        done = true;
        return true;
    }

    private void report() {
        if (!done || aborted || callback == null) {
            return;
        }
        RequestCallback<T> target = callback;
        callback = null;
        if (exception != null) {
            target.onException(exception);
        } else if (code == 200) {
            target.onSuccess(result);
        } else {
            target.onFailed(code);
        }
    }
}
