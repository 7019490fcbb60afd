/*
 * Holds the v5 reply envelope: a string code, a message, a boolean status and a typed data
 * payload. isSuccess accepts either signal, so a reply counts as successful when status is true or
 * when code equals SUCCESS.
 */
package com.fenrobex.user.base.wapi;

import java.io.Serializable;

/**
 * Answer of the v5 services. code is a string, "10000" on success; data holds the payload, or the
 * error text when the call failed.
 */
public class BaseV5Response<T> implements Serializable {

    /**
     * Matched with String.equals, so a code that differs only by padding or whitespace does not
     * count as success.
     */
    public static final String SUCCESS = "10000";

    private String code;
    private String msg;
    private boolean status;
    private T data;

    public BaseV5Response() {
    }

    public BaseV5Response(String code, String msg, boolean status, T data) {
        this.code = code;
        this.msg = msg;
        this.status = status;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Calling equals on the constant keeps a null code from throwing. Example: status false
        // with code "10000" gives true; status true with code "500" also gives true; status false
        // with a null code gives false.
        return status || SUCCESS.equals(code);
    }

    @Override
    public String toString() {
        return "BaseV5Response{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                ", data=" + data +
                '}';
    }
}
