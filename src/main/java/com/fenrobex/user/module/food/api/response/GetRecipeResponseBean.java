/*
 * Response body whose recordList holds one batch of recipe entries, readable and replaceable
 * through its getter and setter.
 */
package com.fenrobex.user.module.food.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsRecipeBean;

import java.util.ArrayList;

/**
 * One page of recipes.
 */
public class GetRecipeResponseBean extends BaseRespone {

    private ArrayList<EmsRecipeBean> recordList;

    public ArrayList<EmsRecipeBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<EmsRecipeBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList's own toString, then the base response text.
        return "GetRecipeResponseBean{" + "recordList=" + recordList + "} " + super.toString();
    }
}
