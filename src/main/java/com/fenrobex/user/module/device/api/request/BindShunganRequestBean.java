/*
 * Request body for binding a glucose meter, described by an Ext2DeviceBindBean. The argument
 * constructor gives the base request a fixed code and the current patient id, and toString puts
 * the base class text after the device.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.device.api.bean.Ext2DeviceBindBean;

/**
 * 绑定上架医疗的血糖仪请求实体类
 */
public class BindShunganRequestBean extends BaseRequest {

    /**绑定设备参数*/
    private Ext2DeviceBindBean device;

    /**
     * The no-arg constructor sets neither the code nor the patient id, so both stay as
     * BaseRequest's own no-arg constructor leaves them.
     */
    public BindShunganRequestBean(){}

    public BindShunganRequestBean(Ext2DeviceBindBean device) {
        // The patient id is read from GlobeConfig once, when the object is built.
        super(130164, GlobeConfig.getPatientId());
        this.device = device;
    }

    public Ext2DeviceBindBean getDevice() {
        return device;
    }

    public void setDevice(Ext2DeviceBindBean device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "BindShunganRequestBean{" +
                "device=" + device +
                "} " + super.toString();
    }
}
