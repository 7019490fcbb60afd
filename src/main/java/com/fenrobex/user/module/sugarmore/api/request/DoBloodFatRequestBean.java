/*
 * Request payload carrying one BloodFatBean, built either empty or in one step with an act id and
 * a patient id.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatBean;

public class DoBloodFatRequestBean extends BaseRequest {
    private BloodFatBean bloodFat;

    public DoBloodFatRequestBean(int act, int owner, BloodFatBean bloodFat) {
        // Chains to the empty constructor first, then sets the act id, patient id and bean through
        // the setters.
        this();
        setActId(act);
        setPatientId(owner);
        setBloodFat(bloodFat);
    }

    public DoBloodFatRequestBean() {

    }

    public BloodFatBean getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(BloodFatBean bloodFat) {
        this.bloodFat = bloodFat;
    }
}
