/*
 * Reports download progress as bytes read, total length and a done flag.
 */
package com.fenrobex.user.base.okhttp;

/**
 * 响应进度的监听
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
