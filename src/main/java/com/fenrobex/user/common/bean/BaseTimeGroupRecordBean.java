/*
 * Holds one date-grouped record: a date string, a week string, an hour-minute time string and a
 * RecordLayoutType, each exposed through a getter and setter and printed by toString.
 */
package com.fenrobex.user.common.bean;

import com.fenrobex.user.common.enums.RecordLayoutType;

public class BaseTimeGroupRecordBean {
    /**
     * Defaults to TYPE_VALUE, so the no-argument constructor yields that layout; the two-argument
     * constructor replaces it with whatever is passed, including null.
     */
    public RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;
    public String recordDate;
    public String recordTimeHM;

    public BaseTimeGroupRecordBean() {
    }

    public BaseTimeGroupRecordBean(String date, RecordLayoutType layout) {
        this.recordDate = date;
        this.layoutType = layout;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public RecordLayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(RecordLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public String getRecordWeek() {
        return recordWeek;
    }

    public void setRecordWeek(String recordWeek) {
        this.recordWeek = recordWeek;
    }

    public String getRecordTimeHM() {
        return recordTimeHM;
    }

    public void setRecordTimeHM(String recordTimeHM) {
        this.recordTimeHM = recordTimeHM;
    }

    /**
     * Protected rather than public like the other fields, and set by neither constructor, so it
     * stays null until setRecordWeek is called.
     */
    protected String recordWeek;

    @Override
    public String toString() {
        return "BaseTimeGroupRecordBean{" +
                "recordDate='" + recordDate + '\'' +
                ", recordWeek='" + recordWeek + '\'' +
                ", recordTimeHM='" + recordTimeHM + '\'' +
                ", layoutType=" + layoutType +
                '}';
    }
}
