/*
 * Adds one string to BaseRespone, with a plain getter and setter; the code is null until set, so
 * callers comparing it with typed input should expect that.
 */
package com.fenrobex.user.module.tsl.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * Answer of 50112: the SMS verification code the server sent to the patient's phone, which the
 * confirm screen compares with what the patient types.
 */
public class TSLSendVerificationResponseBean extends BaseRespone
{
    private String verificationCode;

    public String getVerificationCode()
    {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode)
    {
        this.verificationCode = verificationCode;
    }
}
