/*
 * Response body that holds the product list; the field sits below the accessors, which Java allows
 * and which does not change behavior.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.ProductBean;

import java.util.List;

/**
 * @param recordList 商品列表
 * @Description 商品列表
 */
public class ProductListResponseBean extends BaseRespone {

    public List<ProductBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductBean> recordList) {
        this.recordList = recordList;
    }

    private List<ProductBean> recordList;

}
