/*
 * Plain holder for one list row that is built on the client. It is neither Parcelable nor
 * Serializable and only keeps the values given to its setters.
 */
package com.fenrobex.user.module.sugar.api.bean;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.module.plus.api.bean.SugarRecordBean;

import java.util.List;

/**
 * One row of the sugar analysis list: a day's records, and for the first day of a page also the
 * week's start date, end date and rate shown as the section header.
 */
public class SugarAnalysisChartBean {

    /**
     * Rows start as TYPE_VALUE, so setLayoutType is needed only for rows of another type.
     */
    private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;
    private String date;
    private List<SugarRecordBean> recordList;
    private String startDate;
    private String endDate;
    /**
     * An int with default 0, so a row whose rate was never set reads 0; startDate and endDate stay
     * null in the same case.
     */
    private int rate;

    public RecordLayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(RecordLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SugarRecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SugarRecordBean> recordList) {
        this.recordList = recordList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
