/*
 * Response wrapper for the v5 API that adds a status flag and a typed data payload to the shared
 * base response. A response counts as successful when status is true or the code equals SUCCESS,
 * and the constructor, setCode and getCode all fold that case to 1.
 */
package com.fenrobex.user.base.wapi;

public class BaseResponseV5<T> extends com.fenrobex.common.net.BaseRespone {

    public static final int SUCCESS = 10000;

    private boolean status;
    private T data;

    public BaseResponseV5() {
    }

    public BaseResponseV5(int code, String errMsg, boolean status, T data) {
        // The ternary binds after ||: code 10000 with status false stores 1, while code 500 with
        // status false stores 500.
        super(errMsg, status || code == SUCCESS ? 1 : code);
        this.status = status;
        this.data = data;
    }

    @Override
    public int getCode() {
        // isSuccess reads the status field, so after setStatus(true) any stored code reads back as
        // 1.
        return isSuccess(super.getCode()) ? 1 : super.getCode();
    }

    /**
     * 原先默认为1 是成功，成功时统一存为1
     */
    @Override
    public void setCode(int code) {
        super.setCode(isSuccess(code) ? 1 : code);
    }

    public boolean isSuccess(int code){
        return status || code == SUCCESS;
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

    @Override
    public String toString() {
        return "BaseResponseV5{" +
                "status=" + status +
                ", data=" + data +
                "} " + super.toString();
    }
}
