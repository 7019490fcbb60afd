/*
 * Request carrying a record date string with action and patient ids; the date is stored exactly as
 * given, and nothing checks its format.
 */
package com.fenrobex.user.module.plus.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class FoodAnalysisRequest extends BaseRequest {
    private String recordDate;
    public FoodAnalysisRequest(int actId, int patientId, String recordDate) {
        setActId(actId);
        setPatientId(patientId);
        setRecordDate(recordDate);
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }
}
