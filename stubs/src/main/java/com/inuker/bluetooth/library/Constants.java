/* Stand-in for the BluetoothKit BLE library with the glucose reader (com.inuker.bluetooth.library, not served): scans and connects through the Android Bluetooth API; the meter protocol is not there, so the reader reads no records. */
package com.inuker.bluetooth.library;

public final class Constants {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_TIMEDOUT = -7;
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;

    private Constants() {
    }
}
