/*
 * Holder that keeps a Bluetooth device and the UUID used to talk to it together, with plain
 * getters and setters.
 */
package com.fenrobex.user.module.device.api.bean;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class BluetoothDeviceBean {


    /**
     * 蓝牙设备对象的封装，同时保存读写所需的 uuid
     */
    private BluetoothDevice bluetoothDevice;

    private UUID uuid;

    /**
     * Leaves both the device and the UUID null until the setters are called.
     */
    public BluetoothDeviceBean(){}

    public BluetoothDeviceBean(BluetoothDevice bluetoothDevice, UUID uuid) {
        this.bluetoothDevice = bluetoothDevice;
        this.uuid = uuid;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
}
