/*
 * Response bean with one list of EmsFoodBean items on top of BaseRespone; it does not override
 * toString.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

import java.util.List;

/**
 * One page of a food list. recordList stays null if the server sends none.
 */
public class GetFoodListResponseBean extends BaseRespone {

    private List<EmsFoodBean> recordList;

    /**
     * Returns the stored list as is, so callers iterate it only after a null check.
     */
    public List<EmsFoodBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<EmsFoodBean> recordList) {
        this.recordList = recordList;
    }
}
