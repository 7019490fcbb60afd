/*
 * Plain holder of one response, carrying a code, an owner and a payload, with getters, setters and
 * a toString for logging.
 */
package com.fenrobex.user.base.okhttp;

/**
 * EventBus message carrying the answer of an OkHttp call. code is the request's actId on success
 * and 0 on failure; onwer is the hash code of the screen that asked.
 */
public class HttpEvent<T> {

    private int code;
    private int onwer;
    private T data;

    /**
     * Leaves code and onwer at 0 and data null; 0 is the same code a failure carries.
     */
    public HttpEvent() {
    }

    public HttpEvent(int code, int onwer, T data) {
        this.code = code;
        this.onwer = onwer;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getOnwer() {
        return onwer;
    }

    public void setOnwer(int onwer) {
        this.onwer = onwer;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpEvent{" +
                "code=" + code +
                ", onwer=" + onwer +
                ", data=" + data +
                '}';
    }
}
