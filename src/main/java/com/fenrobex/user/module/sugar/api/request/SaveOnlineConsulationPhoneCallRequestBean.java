package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Records a phone call made to an online consultation store.
 */
public class SaveOnlineConsulationPhoneCallRequestBean extends BaseRequest {

    public SaveOnlineConsulationPhoneCallRequestBean() {
        super(110106);
    }
}
