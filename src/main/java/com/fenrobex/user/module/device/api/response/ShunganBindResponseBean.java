/*
 * Response to a glucose meter binding. It returns the binding details in the same
 * Ext2DeviceBindBean type the request sends, along with the message and code handled by
 * BaseRespone.
 */
package com.fenrobex.user.module.device.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.device.api.bean.Ext2DeviceBindBean;

/**
 * 绑定上架医疗的血糖仪返回实体类
 */
public class ShunganBindResponseBean extends BaseRespone {

    /**绑定信息*/
    private Ext2DeviceBindBean record;

    public ShunganBindResponseBean(){}

    /**
     * Message and code go to the base constructor, and record is stored as given.
     */
    public ShunganBindResponseBean(String message, int code, Ext2DeviceBindBean record) {
        super(message, code);
        this.record = record;
    }

    public Ext2DeviceBindBean getRecord() {
        return record;
    }

    public void setRecord(Ext2DeviceBindBean record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "ShunganBindResponseBean{" +
                "record=" + record +
                "} " + super.toString();
    }
}
