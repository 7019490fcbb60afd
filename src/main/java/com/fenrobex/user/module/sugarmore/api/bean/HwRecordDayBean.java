/*
 * Groups the records of one day: a date string, a week string and the list of HwRecordDayListBean
 * entries that belong to it, exposed through plain getters and setters.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;
import java.util.List;

public class HwRecordDayBean implements Serializable {
    private String recordDate;
    private String recordWeek;
    /**
     * Null until setRecordList is called; the setter keeps the caller's list reference as it is.
     */
    private List<HwRecordDayListBean> recordList;

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordWeek(String recordWeek) {
        this.recordWeek = recordWeek;
    }

    public String getRecordWeek() {
        return recordWeek;
    }

    public void setRecordList(List<HwRecordDayListBean> recordList) {
        this.recordList = recordList;
    }

    public List<HwRecordDayListBean> getRecordList() {
        return recordList;
    }
}
