/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; the meters are stand-ins kept by SGBleReader (putMeter), which hand their readings the way the reader reports them. */
package com.inuker.bluetooth.library.model;

/**
 * Empty in this stub, unlike BluetoothKit's class, which holds the device's GATT services.
 */
public class BleGattProfile {
}
