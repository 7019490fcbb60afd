/*
 * Response body that holds a list of product categories, the same shape as GetProductCateGoryBean
 * but a separate type.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.ProductCateGoryBean;

import java.util.List;

public class ProductSecondShopResponseBean extends BaseRespone {

    private List<ProductCateGoryBean> recordList;

    public List<ProductCateGoryBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductCateGoryBean> recordList) {
        this.recordList = recordList;
    }

}
