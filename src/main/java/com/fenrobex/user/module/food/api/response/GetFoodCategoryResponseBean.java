/*
 * Response body read by the food category fragment for act 100710; a null or empty recordList
 * makes it show its no-data panel.
 */
package com.fenrobex.user.module.food.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsFoodCategoryBean;

import java.util.ArrayList;

/**
 * The categories of one kind of the food library.
 */
public class GetFoodCategoryResponseBean extends BaseRespone {

    private ArrayList<EmsFoodCategoryBean> recordList;

    public ArrayList<EmsFoodCategoryBean> getRecordList() {
        return recordList;
    }
}
