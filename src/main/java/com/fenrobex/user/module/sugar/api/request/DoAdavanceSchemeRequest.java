/*
 * Request that carries only the service period. It has no setter, so the period is fixed once the
 * object is constructed.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * actId = 101832: asks for the advanced scheme of the given service period with the patient's scheme inputs
 * (basic information, diet, exercise, treatment).
 */
public class DoAdavanceSchemeRequest extends BaseRequest {
    private int servicePeriod;

    public DoAdavanceSchemeRequest(int servicePeriod) {
        super(101832);
        this.servicePeriod = servicePeriod;
    }
}
