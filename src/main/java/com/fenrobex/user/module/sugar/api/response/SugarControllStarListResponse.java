/*
 * Response that holds a list of SugarControllStarBean records beside the BaseRespone message and
 * code, and toString prints the list followed by the base's toString.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;

import java.util.List;

public class SugarControllStarListResponse extends BaseRespone {

    private List<SugarControllStarBean> recordList;

    /**
     * Leaves recordList null.
     */
    public SugarControllStarListResponse() {

    }

    /**
     * Passes the message and code to the base and stores the list reference itself, so later
     * changes to that list show through getRecordList.
     */
    public SugarControllStarListResponse(String errMsg, int errCode, List<SugarControllStarBean> recordList) {
        super(errMsg, errCode);
        this.recordList = recordList;
    }

    public List<SugarControllStarBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SugarControllStarBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "SugarControllStarListResponse{" +
                "recordList=" + recordList +
                "} " + super.toString();
    }
}
