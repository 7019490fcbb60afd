/*
 * Response bean extending BaseRespone. It only carries data, each field read and written through a
 * getter and setter, and nothing here computes or checks a value.
 */
package com.fenrobex.user.module.plus.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.plus.bean.DailySugarRecordBean;
import com.fenrobex.user.module.plus.bean.PlusPageBean;

import java.util.List;

/**
 * 记录页数据：每张卡片的最近记录、今天的血糖记录，以及绑定的血糖仪 IMEI（没有绑定时为空）。
 */
public class GetPlusPageResponseBean extends BaseRespone {

    /**
     * Holds one entry per card on the page, in whatever order the body supplies, since nothing
     * here sorts it.
     */
    private List<PlusPageBean> recordList;
    private DailySugarRecordBean sugarRecord;
    /**
     * Test it for emptiness, not only for null, before using it as a device id.
     */
    private String xtyImei;

    public List<PlusPageBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<PlusPageBean> recordList) {
        this.recordList = recordList;
    }

    public DailySugarRecordBean getSugarRecord() {
        return sugarRecord;
    }

    public void setSugarRecord(DailySugarRecordBean sugarRecord) {
        this.sugarRecord = sugarRecord;
    }

    public String getXtyImei() {
        return xtyImei;
    }

    public void setXtyImei(String xtyImei) {
        this.xtyImei = xtyImei;
    }
}
