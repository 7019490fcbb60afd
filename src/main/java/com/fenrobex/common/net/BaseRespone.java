/*
 * Base for server replies read with Gson: "code" maps by its field name, and the message maps from
 * any of four JSON names.
 */
package com.fenrobex.common.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common part of every server reply: a result code and a message. The message is read from
 * "errMsg", or from "msg", "message" or "result" when the reply uses one of those names.
 */
public class BaseRespone implements Serializable {

    /**
     * When a reply holds several of these keys, Gson keeps the value it reads last, so their order
     * in the JSON decides which one wins.
     */
    @SerializedName(value = "errMsg", alternate = {"msg", "message", "result"})
    private String errMsg;

    /**
     * Stays 0 when the reply has no "code" key.
     */
    private int code;

    public BaseRespone() {
    }

    public BaseRespone(String errMsg, int code) {
        this.errMsg = errMsg;
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * getMsg and setMsg are aliases that read and write the same errMsg field.
     */
    public String getMsg() {
        return errMsg;
    }

    public void setMsg(String msg) {
        this.errMsg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "BaseRespone{" +
                "errMsg='" + errMsg + '\'' +
                ", code=" + code +
                '}';
    }
}
