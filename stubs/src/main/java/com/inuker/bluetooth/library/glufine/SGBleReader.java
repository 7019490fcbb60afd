/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; no device link, so searches list the already paired devices and connects and reads report that nothing could be done. */
package com.inuker.bluetooth.library.glufine;

import android.bluetooth.BluetoothDevice;

import java.util.Collections;

public class SGBleReader {

    private final String key;
    private final SGBleReaderListener listener;
    private BluetoothDevice device;

    public SGBleReader(String key, SGBleReaderListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Nothing can be read from the box, so no box information is reported.
     */
    public void getBoxInfo() {
    }

    /**
     * Makes the selected device blink. Throws when no device was set.
     */
    public void flash() {
        if (device == null) {
            throw new IllegalStateException("no device set");
        }
    }

    /**
     * Reports an empty read: no readings, then the end of the read.
     */
    public void readSugar(int startIndex, long startTime, int count, long endTime) {
        if (listener == null) {
            return;
        }
        listener.readSuagr(Collections.emptyList());
        listener.readOver();
    }
}
