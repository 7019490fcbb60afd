/*
 * Cancels the current patient's meter binding, with act id 130165 and the patient id read from
 * GlobeConfig when the request is built.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 解除舜安血糖仪绑定请求实体类
 */
public class UnBindDeviceRequestBean extends BaseRequest {

    public UnBindDeviceRequestBean() {
        super(130165, GlobeConfig.getPatientId());
    }
}
