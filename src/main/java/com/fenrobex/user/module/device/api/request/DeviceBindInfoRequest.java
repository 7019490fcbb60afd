/*
 * Request for the binding information of one device category, which the field comment gives as 1
 * or 2. Every constructor path sets the same fixed code on BaseRequest.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 获取设备绑定信息请求
 */
public class DeviceBindInfoRequest extends BaseRequest {

    /**设备类型(1-融博通 2-血糖仪)*/
    private int deviceCategory;

    public DeviceBindInfoRequest(){
        super(130166);
    }

    public DeviceBindInfoRequest(int deviceCategory) {
        // Chaining to this() keeps the fixed code when a category is given.
        this();
        this.deviceCategory = deviceCategory;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    @Override
    public String toString() {
        return "DeviceBindInfoRequest{" +
                "deviceCategory=" + deviceCategory +
                "} " + super.toString();
    }
}
