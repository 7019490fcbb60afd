/*
 * Plain data holder for one physical device: its numeric category, name, MAC address, serial
 * number, IMEI and IMSI. Each field has a getter and setter that store values without any checks.
 */
package com.fenrobex.user.module.device.api.bean;

public class DeviceInfo {

    /**
     * A primitive int, so an unset category reads as 0.
     */
    private int deviceCategory;
    private String deviceName;
    private String deviceMacAddress;
    private String deviceSn;
    //imei
    private String deviceImei;
    //imsi
    private String devcieImsi;

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDevcieImsi() {
        return devcieImsi;
    }

    public void setDevcieImsi(String devcieImsi) {
        this.devcieImsi = devcieImsi;
    }

    @Override
    public String toString() {
        // Prints every field, including the IMEI and IMSI values, so anything that logs this
        // object writes those identifiers out; null strings show as 'null' inside the quotes.
        return "DeviceInfo{" +"deviceCategory=" + deviceCategory +
            ", deviceName='" + deviceName + '\'' + ", deviceMacAddress='" +
             deviceMacAddress + '\'' + ", deviceSn='" + deviceSn + '\'' +
             ", deviceImei='" + deviceImei + '\'' + ", devcieImsi='" +
              devcieImsi + '\'' + '}';
    }
}
