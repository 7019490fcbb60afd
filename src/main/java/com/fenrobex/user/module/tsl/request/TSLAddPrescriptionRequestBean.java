/*
 * Request body for adding a prescription. The argument constructor stamps action ID 50102,
 * attaches the prescription bean and takes the patient ID from GlobeConfig at construction time.
 */
package com.fenrobex.user.module.tsl.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.tsl.bean.TslPrescriptionBean;

public class TSLAddPrescriptionRequestBean extends BaseRequest
{
    
    private TslPrescriptionBean tslPrescription;
    
    /**
     * Leaves action ID, patient ID and prescription as the base constructor sets them; a caller
     * using it supplies them through the setters.
     */
    public TSLAddPrescriptionRequestBean()
    {
        super();
    }
    
    public TSLAddPrescriptionRequestBean(TslPrescriptionBean tslPrescription)
    {
        setActId(50102);
        setTslPrescription(tslPrescription);
        setPatientId(GlobeConfig.getPatientId());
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
