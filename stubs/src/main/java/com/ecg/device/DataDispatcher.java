/* Stand-in for the ECG vendor's packet dispatcher (com.ecg, not served): packets the USB layer receives go to the ECG data listener. */
package com.ecg.device;

import com.ecg.device.event.EventListeners;
import com.ecg.device.event.StatusListener;

public class DataDispatcher {

    public interface Receiver {
        void receive(int[] packet);
    }

    /** The protocol parser; the stand-in has none. */
    public static class Parser {
        public void setStatusListener(StatusListener listener) {
        }
    }

    public final EventListeners listeners = new EventListeners();
    public StatusListener statusListener;
    public Parser parser;
    public final Receiver receiver = new Receiver() {
        @Override
        public void receive(int[] packet) {
            if (listeners.ecgDataListener != null) {
                listeners.ecgDataListener.onEvent("ecgData", packet);
            }
        }
    };
}
