/*
 * Groups one day's blood pressure records under that day's date and weekday text, both kept as
 * strings. It does not extend BaseRespone and is a plain holder with accessors and a toString that
 * prints the whole list.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.module.sugarmore.api.bean.BpRecordReBean;

import java.util.List;

/**
 * One day of blood pressure records in the history list.
 */
public class BpRecordResponse {

    private String recordDate;
    private String recordWeek;
    /**
     * May be null if never set; the getter returns the stored list itself, so changes made through
     * it alter this object.
     */
    private List<BpRecordReBean> recordList;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordWeek() {
        return recordWeek;
    }

    public void setRecordWeek(String recordWeek) {
        this.recordWeek = recordWeek;
    }

    public List<BpRecordReBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<BpRecordReBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "BpRecordResponse{" +
                "recordDate=" + recordDate +
                ", recordWeek=" + recordWeek +
                ", recordList=" + recordList +
                '}';
    }
}
