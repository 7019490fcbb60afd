/*
 * Reports upload progress as bytes written, total length and a done flag.
 */
package com.fenrobex.user.base.okhttp;

/**
 * 请求进度的监听
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
