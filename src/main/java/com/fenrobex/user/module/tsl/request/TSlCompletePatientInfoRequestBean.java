/*
 * Request body for submitting the patient's completed profile. The argument constructor stamps
 * action ID 50101 and attaches the patient bean, reading the patient ID from GlobeConfig.
 */
package com.fenrobex.user.module.tsl.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.bean.TslPatientBean;

public class TSlCompletePatientInfoRequestBean extends BaseRequest
{
    
    private TslPatientBean tslPatient;
    
    /**
     * Does not set an action ID or a patient, unlike the one-argument constructor.
     */
    public TSlCompletePatientInfoRequestBean()
    {
        super();
    }
    
    public TSlCompletePatientInfoRequestBean(TslPatientBean patient)
    {
        setActId(50101);
        setTslPatient(patient);
        setPatientId(GlobeConfig.getPatientId());
    }
    
    public TslPatientBean getTslPatient()
    {
        return tslPatient;
    }
    
    public void setTslPatient(TslPatientBean tslPatient)
    {
        this.tslPatient = tslPatient;
    }
    
}
