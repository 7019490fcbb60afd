/*
 * Response bean carrying the FoodTypeBean items of the food picker on top of BaseRespone, with one
 * accessor pair and a toString that prints the list followed by the parent's output.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.plus.api.bean.FoodTypeBean;

import java.util.List;

/**
 * Food types of the food picker.
 */
public class GetFoodTypeListResponseBean extends BaseRespone {

    private List<FoodTypeBean> recordList;

    public List<FoodTypeBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<FoodTypeBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "GetFoodTypeListResponseBean{" +
                "recordList=" + recordList +
                "} " + super.toString();
    }
}
