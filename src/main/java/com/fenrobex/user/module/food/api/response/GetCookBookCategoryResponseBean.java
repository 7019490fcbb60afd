/*
 * Response body read by the cookbook category fragment for act 100716; a null or empty recordList
 * makes that fragment show its no-data panel.
 */
package com.fenrobex.user.module.food.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.api.bean.EmsCookbookCategoryBean;

import java.util.ArrayList;

/**
 * The categories of one kind of the food library.
 */
public class GetCookBookCategoryResponseBean extends BaseRespone {

    private ArrayList<EmsCookbookCategoryBean> recordList;

    public ArrayList<EmsCookbookCategoryBean> getRecordList() {
        return recordList;
    }
}
