/*
 * Response body for an extended product listing: it carries a product list, a brand list, a second
 * product list and two integer counters, each filled only through its setter.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.bean.ProductBrandBean;

import java.util.List;

public class GetProductExtendListResponseBean extends BaseRespone {

    /**
     * The lists start null, not empty.
     */
    private List<ProductBean> recordList;
    private List<ProductBrandBean> brandList;
    /**
     * Has the same element type as recordList but is kept as a separate list.
     */
    private List<ProductBean> hserviceList;
    /**
     * Both ints default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int voucherCorner;
    private int orderCorner;

    public List<ProductBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductBean> recordList) {
        this.recordList = recordList;
    }

    public List<ProductBrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<ProductBrandBean> brandList) {
        this.brandList = brandList;
    }

    public List<ProductBean> getHserviceList() {
        return hserviceList;
    }

    public void setHserviceList(List<ProductBean> hserviceList) {
        this.hserviceList = hserviceList;
    }

    public int getVoucherCorner() {
        return voucherCorner;
    }

    public void setVoucherCorner(int voucherCorner) {
        this.voucherCorner = voucherCorner;
    }

    public int getOrderCorner() {
        return orderCorner;
    }

    public void setOrderCorner(int orderCorner) {
        this.orderCorner = orderCorner;
    }
}
