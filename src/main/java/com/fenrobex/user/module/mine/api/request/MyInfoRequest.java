/*
 * Wraps a BaseInfo from the login module as the patient base info to send, and gives the base
 * request a fixed code.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.login.api.bean.BaseInfo;

public class MyInfoRequest extends BaseRequest {
    private BaseInfo patientBaseinfo;

    public MyInfoRequest() {
        // Uses the same int-taking base constructor as EditAccountInfoRequest, but with 150604
        // instead of 110501.
        super(150604);
    }

    public BaseInfo getPatientBaseinfo() {
        return patientBaseinfo;
    }

    public void setPatientBaseinfo(BaseInfo patientBaseinfo) {
        this.patientBaseinfo = patientBaseinfo;
    }

    @Override
    public String toString() {
        return "MyInfoRequest{" +
                "patientBaseInfo=" + patientBaseinfo +
                "} " + super.toString();
    }
}
