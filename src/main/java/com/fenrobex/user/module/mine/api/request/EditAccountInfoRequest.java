/*
 * Carries an AccountInfoBean as the patient's edited account details and gives the base request a
 * fixed code.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.mine.api.bean.AccountInfoBean;

public class EditAccountInfoRequest extends BaseRequest {
    private AccountInfoBean patientBaseinfo;

    public EditAccountInfoRequest() {
        // Passes the fixed value 110501 to the int-taking BaseRequest constructor, the same
        // constructor MessageCenterRequestBean feeds its actId.
        super(110501);

    }


    public AccountInfoBean getPatientBaseinfo() {
        return patientBaseinfo;
    }

    public void setPatientBaseinfo(AccountInfoBean patientBaseinfo) {
        this.patientBaseinfo = patientBaseinfo;
    }

    @Override
    public String toString() {
        return "EditAccountInfoRequest{" +
                "patientBaseinfo=" + patientBaseinfo +
                "} " + super.toString();
    }
}
