/*
 * Request body that wraps one order for an add-or-modify call, with the action id chosen by the
 * caller, so one class serves whichever action is passed in.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.shop.api.bean.OrderBean;

/**
 * @param order  订单信息
 * @Description 添加或修改订单
 */
public class AddAndUpdateOrderRequestBean extends BaseRequest {
    private OrderBean order;

    public AddAndUpdateOrderRequestBean() {
    }

    public AddAndUpdateOrderRequestBean(int actId, int patientId,
                                        OrderBean order) {
        setPatientId(patientId);
        setOrder(order);
        // Unlike the receiver request, no action id is fixed here; it is whatever the caller
        // passed.
        setActId(actId);
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

}
