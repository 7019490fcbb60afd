/*
 * Response that holds FAQ category records as an ArrayList of EmsFaqCategoryBean beside the
 * BaseRespone fields; the getter returns the stored list itself, or null if none was set.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.EmsFaqCategoryBean;

import java.util.ArrayList;

public class GetFAQCategoryResponseBean extends BaseRespone {

    private ArrayList<EmsFaqCategoryBean> recordList;

    public ArrayList<EmsFaqCategoryBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<EmsFaqCategoryBean> recordList) {
        this.recordList = recordList;
    }

}
