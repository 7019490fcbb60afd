/*
 * Both constructors send 130162 with the patient id read from GlobeConfig at construction, so only
 * lastDate differs between calls.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the week of sugar analysis before lastDate; a null lastDate asks for the latest week.
 */
public class SugarAnalysisRequest extends BaseRequest {

    private String lastDate;

    public SugarAnalysisRequest() {
        super(130162, GlobeConfig.getPatientId());
    }

    /**
     * Passing null here gives the same request as the no-argument constructor.
     */
    public SugarAnalysisRequest(String lastDate) {
        this();
        this.lastDate = lastDate;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
