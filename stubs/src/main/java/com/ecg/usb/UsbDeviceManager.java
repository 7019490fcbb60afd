/* Stand-in for the ECG vendor's USB layer (com.ecg, not served): only the members the SDK calls. The recorder is a plain stand-in too: a
 * recorder plugged in with plugIn is found by the SDK's device scan and, while a record runs, streams its samples (one packet a second,
 * in real time like the device) to the receiver. */
package com.ecg.usb;

import android.os.Handler;

import com.ecg.device.DataDispatcher;
import com.ecg.driver.DriverInfo;

public class UsbDeviceManager {

    /** A recorder on the phone's USB port: its serial number, sample rate and the samples (one lead) it records. */
    public static final class Recorder {
        public final String serialNumber;
        public final int sample;
        public final int[] samples;

        public Recorder(String serialNumber, int sample, int[] samples) {
            this.serialNumber = serialNumber;
            this.sample = sample;
            this.samples = samples;
        }
    }

    private static volatile Recorder plugged;

    public static void plugIn(Recorder recorder) {
        plugged = recorder;
    }

    public static void plugOut() {
        plugged = null;
    }

    public DataDispatcher.Receiver receiver;
    public DriverInfo deviceInfo;
    private Handler handler;
    private volatile Thread streaming;

    public void prepare() {
    }

    public void open() {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The recorder plugged in now (its info in deviceInfo), or null. */
    public Recorder attached() {
        Recorder recorder = plugged;
        if (recorder != null) {
            deviceInfo = new DriverInfo(recorder.serialNumber, recorder.sample);
        }
        return recorder;
    }

    /** Starts streaming the recorder's samples from the start, for at most the given seconds. */
    public synchronized void startStream(final int maxSeconds) {
        final Recorder recorder = plugged;
        if (recorder == null) {
            return;
        }
        streaming = new Thread(new Runnable() {
            @Override
            public void run() {
                int seconds = Math.min(maxSeconds, recorder.samples.length / recorder.sample);
                for (int s = 0; s < seconds && streaming == Thread.currentThread(); s++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    final int[] packet = new int[recorder.sample];
                    System.arraycopy(recorder.samples, s * recorder.sample, packet, 0, recorder.sample);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.receive(packet);
                        }
                    });
                }
            }
        }, "ecg-usb");
        streaming.start();
    }

    public synchronized void stopStream() {
        streaming = null;
    }
}
