/*
 * Holds one day of records in the V5 list format, returned as a list by getMedicalRecordListV5.
 * The date and weekday come as strings, and the day's entries are MedicalRecordBeanV5 items. It
 * has getters and setters only.
 */
package com.fenrobex.user.module.medicine.api.bean;

import java.util.List;

/**
 * One day of medicine records: recordDate, recordWeek and that day's records.
 */
public class DailyMedicalRecordBeanV5 {

    private String recordDate;
    private String recordWeek;
    /**
     * Stays null when the day has no entries set, so check it before iterating.
     */
    private List<MedicalRecordBeanV5> recordDrugList;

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

    public List<MedicalRecordBeanV5> getRecordDrugList() {
        return recordDrugList;
    }

    public void setRecordDrugList(List<MedicalRecordBeanV5> recordDrugList) {
        this.recordDrugList = recordDrugList;
    }

    @Override
    public String toString() {
        // Includes every record of the day through the list's toString.
        return "DailyMedicalRecordBeanV5{" +
                "recordDate=" + recordDate +
                ", recordWeek=" + recordWeek +
                ", recordDrugList=" + recordDrugList +
                '}';
    }
}
