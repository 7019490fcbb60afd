/*
 * An immutable pair handed to RequestCallBack.onSuccess. Both fields are final and set once by the
 * constructor.
 */
package com.rh.android.network_common.xutils.http;

/**
 * A successful reply: its status code and its content (the reply text, or the saved file of a
 * download).
 */
public final class ResponseInfo<T> {

    public final int statusCode;

    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
