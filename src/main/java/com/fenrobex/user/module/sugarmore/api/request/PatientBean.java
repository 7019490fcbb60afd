/*
 * Request payload wrapping a PatientBaseInfo and an int owner. Its only constructor takes the info
 * and an act id, and owner stays at 0 until setOwner is called.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.PatientBaseInfo;

public class PatientBean extends BaseRequest {
    private int owner;
    private PatientBaseInfo patientBaseinfo;

    /**
     * Because this is the only constructor, every instance needs an act id up front; the info is
     * stored without any null check.
     */
    public PatientBean(PatientBaseInfo patientBaseinfo,int actId) {
        setActId(actId);
        setPatientBaseinfo(patientBaseinfo);
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public PatientBaseInfo getPatientBaseinfo() {
        return patientBaseinfo;
    }

    public void setPatientBaseinfo(PatientBaseInfo patientBaseinfo) {
        this.patientBaseinfo = patientBaseinfo;
    }
}
