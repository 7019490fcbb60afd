/*
 * Asks for the current patient's meter binding, with act id 130163 and the patient id read from
 * GlobeConfig when the request is built.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 查询舜安血糖仪绑定信息请求实体类
 */
public class ShunganBindRequestBean extends BaseRequest {

    public ShunganBindRequestBean() {
        super(130163, GlobeConfig.getPatientId());
    }
}
