/*
 * Pairs a BluetoothDevice with a UUID as a plain value holder, filled either through the
 * two-argument constructor or through the setters.
 */
package com.fenrobex.user.module.device.bean;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class BluetoothDeviceBean {
    private BluetoothDevice bluetoothDevice;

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

    private UUID uuid;

    public BluetoothDeviceBean(BluetoothDevice bluetoothDevice, UUID uuid) {
        this.bluetoothDevice = bluetoothDevice;
        this.uuid = uuid;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public BluetoothDeviceBean() {
    }
}
