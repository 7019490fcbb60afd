/*
 * Holds the new mobile and its verify code for one account-change request. Unlike most requests
 * here, it sets neither a patient nor a doctor id on BaseRequest.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Changes the patient's account mobile, checked by the verify code sent to it (act 60201).
 */
public class ChangeAccountRequestBean extends BaseRequest {

    private String mobile;
    private String verify;

    public ChangeAccountRequestBean(String mobile, String verify) {
        super(60201);
        this.mobile = mobile;
        this.verify = verify;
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
        // Prints the verify code in full, so logging this object writes the code out.
        return "ChangeAccountRequestBean{" + "mobile=" + mobile +
                ", verify=" + verify + "}";
    }
}
