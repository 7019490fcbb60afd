/*
 * Request body that adds cart records to an order by pairing an order id with a list of cart
 * entries and the inherited patient id.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.shop.api.bean.BuycartBean;

import java.util.List;

/**
 * @param orderId    订单id
 * @param recordList 购物车列表
 * @Description 添加购物车
 */
public class AddBuycartRequestBean extends BaseRequest {

    private int orderId;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up in this
     * request.
     */
    private List<BuycartBean> recordList;

    public AddBuycartRequestBean() {
    }

    /**
     * @param orderId    订单id
     * @param recordList 购物车列表
     */
    public AddBuycartRequestBean(int patientId, int orderId,
                                 List<BuycartBean> recordList) {
        setPatientId(patientId);
        setOrderId(orderId);
        setRecordList(recordList);
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public List<BuycartBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<BuycartBean> recordList) {
        this.recordList = recordList;
    }

}
