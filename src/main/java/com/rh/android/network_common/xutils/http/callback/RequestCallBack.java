/*
 * A caller extends this class to follow one request. Only onSuccess and onFailure must be written;
 * onStart, onLoading and onCancelled do nothing unless overridden.
 */
package com.rh.android.network_common.xutils.http.callback;

import com.rh.android.network_common.xutils.exception.HttpException;
import com.rh.android.network_common.xutils.http.ResponseInfo;

/**
 * Told about one request on the main thread: onStart, then any number of onLoading, then one of
 * onSuccess, onFailure or onCancelled.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /**
     * @param total       bytes to transfer, -1 when unknown
     * @param current     bytes transferred so far
     * @param isUploading true while the request body is sent, false while the reply is read
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /**
     * The status code comes with the result, so a subclass that treats some success codes
     * differently can read it from responseInfo.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /**
     * @param msg the reply text when the server answered with an error status, else the error
     *            message
     */
    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
