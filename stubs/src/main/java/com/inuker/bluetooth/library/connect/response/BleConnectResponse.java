/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; the meters are stand-ins kept by SGBleReader (putMeter), which hand their readings the way the reader reports them. */
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {

    /**
     * code is Constants.REQUEST_SUCCESS when connected.
     */
    void onResponse(int code, BleGattProfile data);
}
