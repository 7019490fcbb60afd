/*
 * Request that sends a list of UplowValueBean entries, where the list constructor also fills the
 * patient id and act id inherited from BaseRequest.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.bean.UplowValueBean;

import java.util.List;

public class UpdateUplowValueRequestBean extends BaseRequest {

    private List<UplowValueBean> uplowList;

    /**
     * Leaves the list null and sets neither the patient id nor the act id, unlike the other
     * constructor.
     */
    public UpdateUplowValueRequestBean() {
    }

    public UpdateUplowValueRequestBean(List<UplowValueBean> uplowList) {
        setPatientId(GlobeConfig.getPatientId());
        setUplowList(uplowList);
        setActId(20206);
    }

    public List<UplowValueBean> getUplowList() {
        return uplowList;
    }

    public void setUplowList(List<UplowValueBean> uplowList) {
        this.uplowList = uplowList;
    }

}
