/*
 * Groups records under one date and its week label, with HBA1ChildRecordBean entries in
 * recordList; nothing here sorts or checks them.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;
import java.util.List;

public class HBA1RecordBean implements Serializable {

    private String recordDate;//检测时间
    private String recordWeek;
    /**
     * The getter returns this same list object. For Java serialization to succeed, the list and
     * its elements must be serializable too.
     */
    private List<HBA1ChildRecordBean> recordList;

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

    public List<HBA1ChildRecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<HBA1ChildRecordBean> recordList) {
        this.recordList = recordList;
    }
}
