/*
 * Response payload holding a list of HeightBean records, a tips string for an empty list and a
 * WeightBmiChartBean. All three are set only through setters and are null by default.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.plus.api.bean.WeightBmiChartBean;
import com.fenrobex.user.module.sugarmore.api.bean.HeightBean;

import java.util.List;

/**************************************************
 * 获取身高体重列表响应
 *
 **************************************************/
public class GetHeightListResponseBean extends BaseRespone {

    /**
     * The setter stores the given list reference, so changes the caller makes later are seen
     * through getRecordList.
     */
    private List<HeightBean> recordList;
    private String noRecordTips;
    /**
     * Typed as WeightBmiChartBean, unlike the BloodFatChartBean and ChartBean used by the other
     * list responses here.
     */
    private WeightBmiChartBean chart;

    public List<HeightBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<HeightBean> recordList) {
        this.recordList = recordList;
    }

    public String getNoRecordTips() {
        return noRecordTips;
    }

    public void setNoRecordTips(String noRecordTips) {
        this.noRecordTips = noRecordTips;
    }

    public WeightBmiChartBean getChart() {
        return chart;
    }

    public void setChart(WeightBmiChartBean chart) {
        this.chart = chart;
    }
}
