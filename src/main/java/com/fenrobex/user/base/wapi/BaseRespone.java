package com.fenrobex.user.base.wapi;

import java.io.Serializable;

/**
 * Common part of the answers of the "s" and "s/v4" services: code 1 means success, any other
 * code comes with errMsg.
 */
public class BaseRespone implements Serializable {

    public static final int SUCCESS = 1;

    private String errMsg;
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        return "BaseRespone{" +
                "errMsg='" + errMsg + '\'' +
                ", code=" + code +
                '}';
    }
}
