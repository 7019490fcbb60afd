/*
 * Request bean holding one RenalFunctionBean, built only through its single constructor.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.plus.api.bean.RenalFunctionBean;

/**
 * Adds a renal function record (the older screen's serum creatinine); the caller supplies the actId.
 */
public class DoRenalFunctionRequestBean extends BaseRequest {

    private RenalFunctionBean renalFunction;

    /**
     * Sets the action and patient ids through the parent's setters after the no-argument super
     * call; renalFunction has no accessor, so this is the only place it is set.
     */
    public DoRenalFunctionRequestBean(int actId, int patientId, RenalFunctionBean renalFunction) {
        super();
        setActId(actId);
        setPatientId(patientId);
        this.renalFunction = renalFunction;
    }
}
