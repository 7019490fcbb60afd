/*
 * Groups the renal rows of one day under a date string and a week string, in the same shape
 * HwRecordDayBean uses, but for RenalFunChildRecordBean entries.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;
import java.util.List;

public class RenalFunRecordBean implements Serializable {
    private String recordDate;
    private String recordWeek;
    /**
     * Null until setRecordList is called; the setter keeps the caller's list reference.
     */
    private List<RenalFunChildRecordBean> recordList;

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

    public List<RenalFunChildRecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RenalFunChildRecordBean> recordList) {
        this.recordList = recordList;
    }
}
