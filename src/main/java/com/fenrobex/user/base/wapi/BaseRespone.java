/*
 * Gives the shared response type a success test on its code.
 */
package com.fenrobex.user.base.wapi;


/**
 * Common part of the answers of the "s" and "s/v4" services: code 1 means success, any other
 * code comes with errMsg. The same reply as {@link com.fenrobex.common.net.BaseRespone}, which the
 * shared refresh presenters read.
 */
public class BaseRespone extends com.fenrobex.common.net.BaseRespone {

    public static final int SUCCESS = 1;

    public BaseRespone() {
    }

    public BaseRespone(String errMsg, int code) {
        super(errMsg, code);
    }

    /**
     * Exact match on SUCCESS; every other code counts as failure, and there is no range of success
     * codes.
     */
    public boolean isSuccess() {
        return getCode() == SUCCESS;
    }
}
