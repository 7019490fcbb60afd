/*
 * Looks up the Bluetooth adapter once through BluetoothManager and answers support and on/off
 * questions from it. The adapter is null when there is no Bluetooth, and every query checks for
 * that first.
 */
package com.fenrobex.user.module.device.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * The phone's Bluetooth: its adapter, whether there is one and whether it is on.
 */
public class BlueDeviceControl {
	private final BluetoothAdapter adapter;

	public BlueDeviceControl(Context context) {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// A missing system service also gives a null adapter, which then reads as unsupported.
		adapter = manager == null ? null : manager.getAdapter();
	}

	public BluetoothAdapter getBluetoothAdapter() {
		return adapter;
	}

	public boolean isBlueToothSupported() {
		return adapter != null;
	}

	public boolean isOpen() {
		return adapter != null && adapter.isEnabled();
	}
}
