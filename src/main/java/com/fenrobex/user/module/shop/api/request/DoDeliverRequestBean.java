/*
 * Request body that submits one receiver record together with the inherited patient id.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;

/**
 * @param deliver 收货（票）人信息
 * @Description 提交收货人信息
 */
public class DoDeliverRequestBean extends BaseRequest {

    private DeliverBean deliver;

    public DoDeliverRequestBean() {
    }

    /**
     * @param deliver 收货（票）人信息
     */
    public DoDeliverRequestBean(int patientId, DeliverBean deliver) {
        setPatientId(patientId);
        setDeliver(deliver);
    }

    public DeliverBean getDeliver() {
        return deliver;
    }

    public void setDeliver(DeliverBean deliver) {
        this.deliver = deliver;
    }

}
