/*
 * Request body for the treatment part of a scheme; the no-arg constructor fixes its action id and
 * the other constructor reuses it.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputTreatmentBean;

/**
 * actId = 101804
 */
public class DoSchemeTreatmentRequestBean extends BaseRequest {
    private SchemeInputTreatmentBean schemeInputTreatment;

    public DoSchemeTreatmentRequestBean() {
        super(101804);
    }

    public DoSchemeTreatmentRequestBean(SchemeInputTreatmentBean schemeInputTreatment) {
        // this() runs first, so the action id reaches BaseRequest even when only the treatment
        // bean is given.
        this();
        this.schemeInputTreatment = schemeInputTreatment;
    }

    public SchemeInputTreatmentBean getSchemeInputTreatment() {
        return schemeInputTreatment;
    }

    public void setSchemeInputTreatment(SchemeInputTreatmentBean schemeInputTreatment) {
        this.schemeInputTreatment = schemeInputTreatment;
    }

    @Override
    public String toString() {
        // The log text shows the treatment bean and then BaseRequest's toString output.
        return "DoSchemeTreatmentRequestBean{" +
                "schemeInputTreatment=" + schemeInputTreatment +
                "} " + super.toString();
    }
}
