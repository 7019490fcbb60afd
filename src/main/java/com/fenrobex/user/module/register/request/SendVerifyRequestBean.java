/*
 * Request body for texting a verify code. Both constructors fix the act id and a user type of 1.
 */
package com.fenrobex.user.module.register.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks the server to text a verify code to a mobile number (act 10104). type says what the code
 * is for: "0" register, "1" bind a phone, "2" reset the password, "3" change the account.
 */
public class SendVerifyRequestBean extends BaseRequest {

    private String mobile;
    /**
     * This is a String, not an int, so pass "2" rather than 2.
     */
    private String type;

    public SendVerifyRequestBean() {
        super(10104);
        setUserType(1);
    }

    public SendVerifyRequestBean(String mobile, String type) {
        // Chaining through this() sets the act id and user type before mobile and type, so no
        // construction path skips them.
        this();
        this.mobile = mobile;
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SendVerifyRequestBean{" + "mobile=" + mobile +
                ", type=" + type + "}";
    }
}
