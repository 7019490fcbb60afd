/*
 * Groups records under one date and its week label, with the entries held in recordList; nothing
 * here sorts or checks them.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;
import java.util.List;

public class BloodFatRecordBean implements Serializable {

    private String recordDate;
    private String recordWeek;
    /**
     * The getter hands back this same list, so changes by callers show in the bean; it stays null
     * until set. For serialization to succeed, the list and its elements must be serializable too.
     */
    private List<BloodFatChildRecordBean> recordList;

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

    public List<BloodFatChildRecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<BloodFatChildRecordBean> recordList) {
        this.recordList = recordList;
    }
}
