/*
 * Response body whose recordList holds one batch of cookbook entries, readable and replaceable
 * through its getter and setter.
 */
package com.fenrobex.user.module.food.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsCookbookBean;

import java.util.ArrayList;

/**
 * One page of cookbooks.
 */
public class GetCookBookResponseBean extends BaseRespone {

    private ArrayList<EmsCookbookBean> recordList;

    public ArrayList<EmsCookbookBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<EmsCookbookBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList's own toString, then the base response text.
        return "GetCookBookResponseBean{" + "recordList=" + recordList + "} " + super.toString();
    }
}
