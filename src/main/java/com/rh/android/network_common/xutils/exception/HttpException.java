/*
 * Carries the HTTP status of a reply with an error status, or 0 with the I/O cause when no reply
 * came. The constructor chosen decides which: the cause form always sets 0.
 */
package com.rh.android.network_common.xutils.exception;

/**
 * A failed request: no reply, or a reply with an error status (exceptionCode, 0 when there was
 * no reply).
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.exceptionCode = 0;
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
