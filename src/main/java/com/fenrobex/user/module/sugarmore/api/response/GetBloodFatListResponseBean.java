/*
 * Response payload holding a list of BloodFatCurBean records, a BloodFatChartBean and a tips
 * string for an empty list. Each is set and read through plain accessors, and the class has only
 * the default constructor.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.plus.bean.BloodFatChartBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatCurBean;

import java.util.List;

/**************************************************
 * 获取血脂列表响应
 *
 **************************************************/
public class GetBloodFatListResponseBean extends BaseRespone {

    /**
     * The list stays null until setRecordList is called, so callers must check it before
     * iterating. The setter stores the given list without copying it.
     */
    private List<BloodFatCurBean> recordList;
    /**
     * 图表
     */
    private BloodFatChartBean chart;
    /**
     * 空提示
     */
    private String noRecordTips;

    public List<BloodFatCurBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<BloodFatCurBean> recordList) {
        this.recordList = recordList;
    }

    public BloodFatChartBean getChart() {
        return chart;
    }

    public void setChart(BloodFatChartBean chart) {
        this.chart = chart;
    }

    public String getNoRecordTips() {
        return noRecordTips;
    }

    public void setNoRecordTips(String noRecordTips) {
        this.noRecordTips = noRecordTips;
    }
}
