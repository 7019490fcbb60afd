/*
 * Holds the verify string from a server answer, on top of whatever BaseRespone carries, with plain
 * accessors and a toString that prints only this field.
 */
package com.fenrobex.user.module.register.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * Answer to act 10104: the verify code the server sent.
 */
public class SendVerifyResponseBean extends BaseRespone {

    private String verify;

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        return "SendVerifyResponseBean{" + "verify=" + verify + "}";
    }
}
