/*
 * Request asking the server to send an SMS code to one mobile number, bound to its act number at
 * construction.
 */
package com.fenrobex.user.module.login.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the SMS code of the verify-code login (act 100102, the tag LoginPresenter matches).
 */
public class GetVerifyCodeRequestBean extends BaseRequest {

    private String mobile;

    public GetVerifyCodeRequestBean(String mobile) {
        // The act number is fixed through BaseRequest before the mobile is stored; the mobile is
        // not checked here.
        super(100102);
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "GetVerifyCodeRequestBean{" + "mobile=" + mobile + "}";
    }
}
