/*
 * Response body whose recordList holds one batch of food entries, readable and replaceable through
 * its getter and setter.
 */
package com.fenrobex.user.module.food.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

import java.util.ArrayList;

/**
 * One page of foods.
 */
public class GetFoodResponseBean extends BaseRespone {

    private ArrayList<EmsFoodBean> recordList;

    public ArrayList<EmsFoodBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<EmsFoodBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList's own toString, then the base response text.
        return "GetFoodResponseBean{" + "recordList=" + recordList + "} " + super.toString();
    }
}
