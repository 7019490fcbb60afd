/*
 * Request for binding a device by serial number, IMEI, SIM and category. The serial-number and
 * IMEI setters mirror each other: whichever is set first with a non-empty value also fills the
 * other if that one is still empty, so setting either field alone is enough.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 绑定融博通血糖仪
 */
public class DeviceBindRequest extends BaseRequest {

    /**设备序列号*/
    private String deviceSn;
    /**设备序列号*/
    private String imei;
    /**sim卡号*/
    private String sim;
    /**设备类型*/
    private int deviceCategory;

    public DeviceBindRequest(){
        super(130123);
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        // This copies into imei only when imei is empty, so an IMEI set earlier is kept. For
        // example, setDeviceSn("A") with imei null sets both to "A", but with imei "B" it leaves
        // imei as "B". The nested setImei call does not call back here, because deviceSn is
        // already non-empty by then.
        if (!CheckUtil.isEmpty(deviceSn) && CheckUtil.isEmpty(imei)) {
            setImei(deviceSn);
        }
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
        // The same mirroring runs in the other direction, and the empty check on deviceSn stops
        // the two setters calling each other without end.
        if (!CheckUtil.isEmpty(imei) && CheckUtil.isEmpty(deviceSn)) {
            setDeviceSn(imei);
        }
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    @Override
    public String toString() {
        return "DeviceBindRequest{" +
                "deviceSn='" + deviceSn + '\'' +
                ", imei='" + imei + '\'' +
                ", sim='" + sim + '\'' +
                ", deviceCategory=" + deviceCategory +
                "} " + super.toString();
    }

    /**
     * These are the values for deviceCategory; they match the 1 and 2 listed for
     * DeviceBindInfoRequest.
     */
    public final class DeviceCategory {
        /**融博通*/
        public static final int CategoryRBP = 1;
        /**血糖仪*/
        public static final int CategoryXTY = 2;
    }
}
