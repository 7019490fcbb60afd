/*
 * Response bean carrying one page of SportsTypeBean items from the diet module on top of
 * BaseRespone.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;

import java.util.List;

/**
 * One page of sports.
 */
public class GetExerciseListResponseBean extends BaseRespone {

    /**
     * Stays null unless set; the getter hands back the stored list unchanged.
     */
    private List<SportsTypeBean> recordList;

    public List<SportsTypeBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SportsTypeBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "GetExerciseListResponseBean{" +
                "recordList=" + recordList +
                "} " + super.toString();
    }
}
