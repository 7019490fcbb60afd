/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; no device link, so searches list the already paired devices and connects and reads report that nothing could be done. */
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
