/*
 * Adds a typed data payload to the code and error message held by BaseRespone; getData returns
 * null when no payload was set.
 */
package com.fenrobex.user.base.wapi;

/**
 * Answer of the "s" services that carry one payload in data.
 */
public class BaseDataResponse<T> extends BaseRespone {

    private T data;

    public BaseDataResponse() {
    }

    public BaseDataResponse(String errMsg, int code, T data) {
        super(errMsg, code);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, then appends the parent's text.
        return "BaseDataResponse{" +
                "data=" + data +
                "} " + super.toString();
    }
}
