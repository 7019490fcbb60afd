/*
 * Request payload carrying one BloodBean. Its constructors fill the act id, patient id and bean,
 * and the one-argument form falls back to fixed defaults.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;

public class DoBloodPressureRequestBean extends BaseRequest {

    private BloodBean blood;

    public DoBloodPressureRequestBean(BloodBean blood) {
        // Uses a fixed act code and the int patient id that GlobeConfig returns at construction.
        // Later changes there do not reach this request.
        this(130112, GlobeConfig.getPatientId(), blood);
    }

    public DoBloodPressureRequestBean() {

    }

    public DoBloodPressureRequestBean(int act, int owner, BloodBean blood) {
        this();
        setActId(act);
        setPatientId(owner);
        setBlood(blood);
    }

    public BloodBean getBlood() {
        return blood;
    }

    public void setBlood(BloodBean blood) {
        this.blood = blood;
    }
}
