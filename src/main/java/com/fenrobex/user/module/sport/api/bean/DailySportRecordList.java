/*
 * Holds one day of sport records as returned in the list data of SportApi.getSportRecordList: the
 * date, a week label and that day's SportBeanV5 entries. It has no logic beyond getters, setters
 * and a toString.
 */
package com.fenrobex.user.module.sport.api.bean;

import java.util.List;

public class DailySportRecordList {

    public String recordDate;
    protected String recordWeek;
    private List<SportBeanV5> recordSportList;

    /**
     * Leaves every field null; the setters or the three-argument constructor fill them.
     */
    public DailySportRecordList() {
    }

    public DailySportRecordList(String recordDate, String recordWeek, List<SportBeanV5> recordSportList) {
        this.recordDate = recordDate;
        this.recordWeek = recordWeek;
        this.recordSportList = recordSportList;
    }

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

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List<SportBeanV5> getRecordSportList() {
        return recordSportList;
    }

    public void setRecordSportList(List<SportBeanV5> recordSportList) {
        this.recordSportList = recordSportList;
    }

    @Override
    public String toString() {
        // The list prints through each SportBeanV5's own toString.
        return "DailySportRecordList{" +
                "recordDate='" + recordDate + '\'' +
                ", recordWeek='" + recordWeek + '\'' +
                ", recordSportList=" + recordSportList +
                '}';
    }
}
