/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; no device link, so searches list the already paired devices and connects and reads report that nothing could be done. */
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {

    public BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public String getAddress() {
        return device == null ? "" : device.getAddress();
    }
}
