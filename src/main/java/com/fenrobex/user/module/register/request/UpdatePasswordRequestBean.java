/*
 * Request body for resetting a password. The act id is fixed by the constructor, and the caller
 * fills mobile, the new password, the verify code and uuid with setters before sending. Any field
 * left unset is sent as null.
 */
package com.fenrobex.user.module.register.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Sets a new password for a mobile number checked by its verify code (act 20104).
 */
public class UpdatePasswordRequestBean extends BaseRequest {

    private String mobile;
    private String password;
    private String verify;
    /**
     * Left null when never set, since the constructor only fixes the act id.
     */
    private String uuid;

    public UpdatePasswordRequestBean() {
        super(20104);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "UpdatePasswordRequestBean{" + "mobile=" + mobile +
                ", password=" + password +
                ", verify=" + verify +
                ", uuid=" + uuid + "}";
    }
}
