/*
 * Paged request whose action number is fixed by the constructor, with PageRequest adding the
 * paging fields. productId stays 0 until setProductId is called.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * Asks for the doctors that can be booked for one consultation product.
 */
public class AppointmentDoctorPageRequest extends PageRequest {

    private int productId;

    public AppointmentDoctorPageRequest() {
        super(150110);
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
