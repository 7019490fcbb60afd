/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; the meters are stand-ins kept by SGBleReader (putMeter), which hand their readings the way the reader reports them. */
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {

    /**
     * status is Constants.STATUS_CONNECTED or Constants.STATUS_DISCONNECTED.
     */
    void onConnectStatusChanged(String mac, int status);
}
