/*
 * Request body that carries one receiver record for the add-receiver call; the two-argument
 * constructor fills the inherited patient id, the record and the action id 21411 that the class
 * comment names.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;

/**
 * @param deliver 收货（票）人信息
 * @Description 添加收货人信息(21411)
 */
public class AddAndUpdateDeliverRequestBean extends BaseRequest {

    private DeliverBean deliver;

    public AddAndUpdateDeliverRequestBean() {
    }

    /**
     * @param deliver 收货（票）人信息
     */
    public AddAndUpdateDeliverRequestBean(int patientId, DeliverBean deliver) {
        setPatientId(patientId);
        setDeliver(deliver);
        setActId(21411);
    }

    public DeliverBean getDeliver() {
        return deliver;
    }

    public void setDeliver(DeliverBean deliver) {
        this.deliver = deliver;
    }

}
