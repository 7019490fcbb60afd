/*
 * Response holding a search result list typed to EmsFoodBean from the food.api.bean package.
 * GetFoodListResponseBean uses the food.bean class of the same name, so lists from these two
 * responses cannot be assigned to each other.
 */
package com.fenrobex.user.module.plus.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

import java.util.List;

public class GetSearchFoodListResponseBean extends BaseRespone {
    private List<EmsFoodBean> recordList;

    public List<EmsFoodBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<EmsFoodBean> recordList) {
        this.recordList = recordList;
    }
}
