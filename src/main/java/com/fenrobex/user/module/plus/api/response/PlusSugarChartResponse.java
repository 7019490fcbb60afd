/*
 * Response bean with a rate, a record count and a list of SugarRecordBean readings on top of
 * BaseRespone. The count and the list are independent: the count covers the week and the list only
 * today, so recordCnt can exceed the list's size.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.plus.api.bean.SugarRecordBean;

import java.util.List;

/**
 * Sugar chart of the home page: today's readings, the week's record count and the rate shown beside
 * it.
 */
public class PlusSugarChartResponse extends BaseRespone {

    /**
     * Primitive, so it reads 0 when never filled; no rounding or scaling is done here.
     */
    private float rate;
    private int recordCnt;
    private List<SugarRecordBean> recordList;

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getRecordCnt() {
        return recordCnt;
    }

    public void setRecordCnt(int recordCnt) {
        this.recordCnt = recordCnt;
    }

    public List<SugarRecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SugarRecordBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "PlusSugarChartResponse{" +
                "rate=" + rate +
                ", recordCnt=" + recordCnt +
                ", recordList=" + recordList +
                "} " + super.toString();
    }
}
