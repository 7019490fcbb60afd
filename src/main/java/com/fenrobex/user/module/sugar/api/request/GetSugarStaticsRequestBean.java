/*
 * Request body for the patient's blood sugar statistics, built either from a period and type or
 * from a start and end date. Each constructor reads the patient id from GlobeConfig once, when the
 * object is created.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the blood sugar statistics of the logged-in patient over one period.
 */
public class GetSugarStaticsRequestBean extends BaseRequest {

    private int period;
    private int type;
    private String startDate;
    private String endDate;

    public GetSugarStaticsRequestBean() {
        super(1012031, GlobeConfig.getPatientId());
    }

    /**
     * Chains to the no-argument constructor, so this form is sent with 1012031 and its dates stay
     * null.
     */
    public GetSugarStaticsRequestBean(int period, int type) {
        this();
        this.period = period;
        this.type = type;
    }

    /** The statistics between two dates (20209), as the older history screen asks for them. */
    public GetSugarStaticsRequestBean(String startDate, String endDate) {
        super(20209, GlobeConfig.getPatientId());
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
