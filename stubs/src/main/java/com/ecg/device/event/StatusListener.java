/* Stand-in for the ECG vendor's device status listener (com.ecg, not served): told when the USB link to the recorder comes up or is lost. */
package com.ecg.device.event;

public interface StatusListener {
    void onStatus(boolean connected);
}
