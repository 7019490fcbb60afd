/*
 * Response body that holds the order list; the list starts null, and setRecordList stores the
 * given list by reference without copying.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.OrderBean;

import java.util.List;

/**
 * @param recordList 订单列表
 * @Description 订单列表
 */
public class OrderListResponseBean extends BaseRespone {

    private List<OrderBean> recordList;

    public List<OrderBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<OrderBean> recordList) {
        this.recordList = recordList;
    }

}
