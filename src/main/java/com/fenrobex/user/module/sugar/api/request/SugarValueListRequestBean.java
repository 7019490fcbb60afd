/*
 * Request body for paged blood sugar records, in two shapes chosen by constructor: a date range
 * sent with 20201, or a period sent with 101203. The fields of the unused shape keep their
 * defaults: null dates or period 0.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for blood sugar records, either between two dates or over a period, one page at a time.
 */
public class SugarValueListRequestBean extends BaseRequest {

    private String startDate;
    private String endDate;
    private int period;
    /**
     * Page number given by the caller; nothing here sets whether counting starts at 0 or 1.
     */
    private int page;
    private int type;

    /**
     * Asks for the logged-in patient's records; the page and type are set afterwards.
     */
    public SugarValueListRequestBean() {
        super(20201, GlobeConfig.getPatientId());
    }

    /**
     * Date-range form for any patient id the caller passes, not only the logged-in one; period
     * stays 0.
     */
    public SugarValueListRequestBean(int patientId, String startDate, String endDate, int page, int type) {
        super(20201, patientId);
        this.startDate = startDate;
        this.endDate = endDate;
        this.page = page;
        this.type = type;
    }

    /**
     * Period form: sends 101203, not 20201, and leaves startDate and endDate null.
     */
    public SugarValueListRequestBean(int patientId, int period, int page, int type) {
        super(101203, patientId);
        this.period = period;
        this.page = page;
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
