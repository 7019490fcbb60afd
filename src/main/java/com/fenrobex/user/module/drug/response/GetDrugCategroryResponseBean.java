/*
 * Response holder extending BaseRespone that carries a list of drug categories as recordList; the
 * getter returns the stored list itself and the setter replaces it.
 */
package com.fenrobex.user.module.drug.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.drug.bean.EmsDrugCategoryBean;

import java.util.ArrayList;

public class GetDrugCategroryResponseBean extends BaseRespone {

    private ArrayList<EmsDrugCategoryBean> recordList;

    public ArrayList<EmsDrugCategoryBean> getRecordList() {
        return recordList;
    }
    public void setRecordList(ArrayList<EmsDrugCategoryBean> recordList) {
        this.recordList = recordList;
    }
}
