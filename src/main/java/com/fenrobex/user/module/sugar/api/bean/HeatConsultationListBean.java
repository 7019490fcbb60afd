/*
 * Holds the text and date of one consultation; both are Strings, null until set, and shown as
 * received.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One recent consultation shown under the doctor on the online appointment page.
 */
public class HeatConsultationListBean implements Serializable {

    private String detail;
    /**
     * A date as text; nothing here parses it.
     */
    private String consultDate;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }
}
