/*
 * Request payload carrying one ProteinBean and an int dataType. The constructors set the act id,
 * patient id and bean, and the two-argument one also records dataType.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.ProteinBean;

public class DoSugarProteinRequestBean extends BaseRequest {

    private ProteinBean protein;
    private int dataType;

    public DoSugarProteinRequestBean(ProteinBean protein, int dataType) {
        // Delegates with a fixed act code and the patient id GlobeConfig returns now, then sets
        // dataType. The three-argument constructor leaves dataType at 0.
        this(130115, GlobeConfig.getPatientId(), protein);
        setDataType(dataType);
    }

    public DoSugarProteinRequestBean() {

    }

    public DoSugarProteinRequestBean(int act, int owner, ProteinBean protein) {
        this();
        setActId(act);
        setPatientId(owner);
        setProtein(protein);
    }

    public ProteinBean getProtein() {
        return protein;
    }

    public void setProtein(ProteinBean protein) {
        this.protein = protein;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }
}
