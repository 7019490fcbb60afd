/* Stand-in for the ECG vendor's device controller (com.ecg, not served): only the members the SDK uses. */
package com.ecg.device;

import android.os.Handler;

import com.ecg.usb.UsbDeviceManager;

public class DeviceController {
    public final DataDispatcher dispatcher = new DataDispatcher();
    public UsbDeviceManager usbDeviceManager;
    public Handler handler;

    public void shutdown() {
        if (usbDeviceManager != null) {
            usbDeviceManager.stopStream();
        }
    }
}
