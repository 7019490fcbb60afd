/*
 * Holds one day of records in the older list format: the date and weekday strings and that day's
 * Ext2RecordDrugBean items. It has plain getters and setters and a toString for logging.
 */
package com.fenrobex.user.module.medicine.api.bean;

import java.util.List;

/**
 * One day of medicine records in the older record list: recordDate, recordWeek and that day's drugs.
 */
public class DailyMedicalRecordBean {

    private String recordDate;
    private String recordWeek;
    /**
     * Stays null until set, so callers iterating it must check for null.
     */
    private List<Ext2RecordDrugBean> recordList;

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

    public List<Ext2RecordDrugBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Ext2RecordDrugBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so every drug bean is included.
        return "DailyMedicalRecordBean{" +
                "recordDate=" + recordDate +
                ", recordWeek=" + recordWeek +
                ", recordList=" + recordList +
                '}';
    }
}
