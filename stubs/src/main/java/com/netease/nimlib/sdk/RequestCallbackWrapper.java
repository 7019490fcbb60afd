/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk;

/**
 * Folds the three outcomes into onResult: 200 with the result, the failure code, or 1000 with the
 * exception.
 */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
