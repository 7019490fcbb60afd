/*
 * Response holder for an add-prescription call, carrying back one prescription bean alongside the
 * fields that BaseRespone provides.
 */
package com.fenrobex.user.module.tsl.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tsl.bean.TslPrescriptionBean;

public class TSLAddPrescriptionResponseBean extends BaseRespone
{
    private TslPrescriptionBean tslPrescription;
    
    /**
     * tslPrescription stays null after this constructor until setTslPrescription assigns it.
     */
    public TSLAddPrescriptionResponseBean()
    {
        super();
    }
    
    public TSLAddPrescriptionResponseBean(TslPrescriptionBean tslPrescription)
    {
        super();
        this.tslPrescription = tslPrescription;
    }
    
    public TslPrescriptionBean getTslPrescription()
    {
        return tslPrescription;
    }
    
    public void setTslPrescription(TslPrescriptionBean tslPrescription)
    {
        this.tslPrescription = tslPrescription;
    }
    
}
