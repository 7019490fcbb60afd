/*
 * Request body whose act id is fixed by the constructor, so callers only set the mobile number and
 * the verify code that was texted to it. toString shows both fields.
 */
package com.fenrobex.user.module.register.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Binds a mobile number to the patient logged in through a third party (act 20105).
 */
public class BindMobileRequestBean extends BaseRequest {

    private String mobile;
    private String verify;

    public BindMobileRequestBean() {
        super(20105);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        return "BindMobileRequestBean{" + "mobile=" + mobile +
                ", verify=" + verify + "}";
    }
}
