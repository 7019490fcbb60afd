/*
 * Entry in a date-grouped check-exam list. An entry is either a date header built by
 * buildDateCategoryBean or a row carrying one CheckExamRecordBean set through setRecord.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.DateGroupHandleUtil;

public class DateGroupCheckExamBean extends BaseTimeGroupRecordBean {
    /**
     * Stays null on header entries, since buildDateCategoryBean never sets it.
     */
    private CheckExamRecordBean mRecord;

    /**
     * Marks this entry as a category header, reformats the date with
     * DateGroupHandleUtil.changeTimeFormat2YMD and stores the week. Returns this so the call can
     * be chained after new.
     */
    public DateGroupCheckExamBean buildDateCategoryBean(String date, String week) {
        setLayoutType(RecordLayoutType.TYPE_CATEGORY);
        setRecordDate(DateGroupHandleUtil.changeTimeFormat2YMD(date));
        setRecordWeek(week);
        return this;
    }

    public CheckExamRecordBean getRecord() {
        return mRecord;
    }

    public void setRecord(CheckExamRecordBean record) {
        mRecord = record;
    }

    @Override
    public String toString() {
        return "DateGroupCheckExamBean{" +
                "mRecord=" + mRecord +
                ", recordDate='" + recordDate + '\'' +
                ", recordWeek='" + recordWeek + '\'' +
                ", layoutType=" + layoutType +
                '}';
    }
}
