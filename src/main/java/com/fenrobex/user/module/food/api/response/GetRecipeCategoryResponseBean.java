/*
 * Response body holding recipe categories, each with its calorie level, in recordList; only a
 * getter is offered for the list.
 */
package com.fenrobex.user.module.food.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsRecipeCategoryBean;

import java.util.ArrayList;

/**
 * The categories of one kind of the food library.
 */
public class GetRecipeCategoryResponseBean extends BaseRespone {

    private ArrayList<EmsRecipeCategoryBean> recordList;

    public ArrayList<EmsRecipeCategoryBean> getRecordList() {
        return recordList;
    }
}
