/*
 * Pairs a bound meter's Bluetooth name and MAC address in a plain Serializable bean, so it can be
 * passed in Intent or Bundle extras.
 */
package com.fenrobex.user.module.device.api.bean;

import java.io.Serializable;

/**
 * The bound Shungan glucose meter: its Bluetooth name and MAC address.
 */
public class Ext2DeviceBindBean implements Serializable {

    private String deviceName; //设备名称
    private String deviceMac; //设备蓝牙地址

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Gives a readable form for logs, with a null field printed as the text null.
     */
    @Override
    public String toString() {
        return "Ext2DeviceBindBean{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                '}';
    }
}
