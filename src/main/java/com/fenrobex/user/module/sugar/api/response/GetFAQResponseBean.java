/*
 * Response that holds an ArrayList of EmsFaqBean records beside the BaseRespone fields; the getter
 * returns the stored list itself, or null if none was set.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.EmsFaqBean;

import java.util.ArrayList;

public class GetFAQResponseBean extends BaseRespone {

    private ArrayList<EmsFaqBean> recordList;

    public ArrayList<EmsFaqBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<EmsFaqBean> recordList) {
        this.recordList = recordList;
    }

}
