/*
 * Response payload holding a list of HBA1RecordDurBean records, a tips string for an empty list
 * and a ChartBean. Its constructors pass the message and status to BaseRespone and fill some or
 * all of the fields.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.ChartBean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordDurBean;

import java.util.List;

public class GetSugarProteinListResponse  extends BaseRespone {

    private List<HBA1RecordDurBean>recordList;
    private String noRecordTips;//空提示
    private ChartBean chart;//图表

    public GetSugarProteinListResponse() {
    }

    /**
     * Fills all three fields, and the list is kept by reference rather than copied.
     */
    public GetSugarProteinListResponse(String message, int status, List<HBA1RecordDurBean> recordList, String noRecordTips, ChartBean chart) {
        super(message, status);
        this.recordList = recordList;
        this.noRecordTips = noRecordTips;
        this.chart = chart;
    }

    /**
     * Sets only the records, so getNoRecordTips and getChart return null unless they are set
     * later.
     */
    public GetSugarProteinListResponse(String message, int status, List<HBA1RecordDurBean> recordList) {
        super(message, status);
        this.recordList = recordList;
    }

    public List<HBA1RecordDurBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<HBA1RecordDurBean> recordList) {
        this.recordList = recordList;
    }

    public String getNoRecordTips() {
        return noRecordTips;
    }

    public void setNoRecordTips(String noRecordTips) {
        this.noRecordTips = noRecordTips;
    }

    public ChartBean getChart() {
        return chart;
    }

    public void setChart(ChartBean chart) {
        this.chart = chart;
    }

    @Override
    public String toString() {
        // Lists the three fields, then appends BaseRespone's toString. The list prints each
        // element through the element's own toString.
        return "GetSugarProteinListResponse{" +
                "recordList=" + recordList +
                ", noRecordTips='" + noRecordTips + '\'' +
                ", chart=" + chart +
                "} " + super.toString();
    }
}
