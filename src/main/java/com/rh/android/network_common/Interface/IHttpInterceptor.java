/*
 * The same interceptor sees outgoing bytes after encoding and incoming bytes before they are
 * decoded to text.
 */
package com.rh.android.network_common.Interface;

/**
 * Rewrites the raw bytes of a request body before it is sent and of a reply before it is parsed.
 */
public interface IHttpInterceptor {

    byte[] requestProcess(byte[] data);

    byte[] responseProcess(byte[] data);
}
