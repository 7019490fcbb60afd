/*
 * Response body that holds a product list for the shop; the list is null until set and is kept by
 * reference.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.ProductBean;

import java.util.List;

public class ProductShopResponseBean extends BaseRespone {

    private List<ProductBean> recordList;

    public List<ProductBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductBean> recordList) {
        this.recordList = recordList;
    }

}
