/* Stand-in for the ECG vendor's device event listeners (com.ecg, not served): one listener per event, as the SDK wires them. */
package com.ecg.device.event;

public class EventListeners {

    /** Events of the recorder; value is the event's data (the samples of an ECG packet). */
    public interface Listener {
        void onEvent(String event, Object value);
    }

    public Listener startAckListener, serialNumberListener, connectListener, timeoutListener, disconnectListener,
            sampleRateListener, batteryListener, deviceInfoListener, leadOffListener, ecgDataListener, errorListener,
            stopAckListener;
}
