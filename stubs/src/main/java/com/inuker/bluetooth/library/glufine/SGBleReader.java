/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls. The meter is a plain stand-in too: a meter put in range (putMeter) is found by a search, connects, and hands its readings and box information to the listener the way the reader reports them; any other device reads nothing. */
package com.inuker.bluetooth.library.glufine;

import android.bluetooth.BluetoothDevice;

import com.inuker.bluetooth.library.model.GlufineSugar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SGBleReader {

    /** A meter in range of the phone: its Bluetooth device, what it reports about itself and its readings. */
    public static final class Meter {
        public final BluetoothDevice device;
        public final String deviceNumber;
        public final String sensorNumber;
        public final String version;
        /** Battery voltage in hundredths of a volt, as the box reports it (e.g. "385"). */
        public final String battery;
        public final List<GlufineSugar> readings = new ArrayList<>();

        public Meter(BluetoothDevice device, String deviceNumber, String sensorNumber, String version, String battery) {
            this.device = device;
            this.deviceNumber = deviceNumber;
            this.sensorNumber = sensorNumber;
            this.version = version;
            this.battery = battery;
        }
    }

    private static final Map<String, Meter> METERS = new LinkedHashMap<>();

    /** Brings a meter into range. */
    public static synchronized void putMeter(Meter meter) {
        METERS.put(meter.device.getAddress(), meter);
    }

    /** Takes every meter out of range. */
    public static synchronized void clearMeters() {
        METERS.clear();
    }

    /** The meter in range at that address, or null. */
    public static synchronized Meter meterAt(String address) {
        return METERS.get(address);
    }

    /** The meters in range. */
    public static synchronized List<Meter> meters() {
        return new ArrayList<>(METERS.values());
    }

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

    private Meter meter() {
        return device == null ? null : meterAt(device.getAddress());
    }

    /**
     * Reports the box information and battery of the connected meter; nothing when no meter is there.
     */
    public void getBoxInfo() {
        Meter meter = meter();
        if (meter != null && listener != null) {
            listener.readBoxSuccess(meter.deviceNumber, meter.battery);
        }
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
     * Reports the meter's number, version and sensor, its readings, then the end of the read; a device that is
     * no meter in range gives an empty read.
     */
    public void readSugar(int startIndex, long startTime, int count, long endTime) {
        if (listener == null) {
            return;
        }
        Meter meter = meter();
        if (meter == null) {
            listener.readSuagr(Collections.emptyList());
            listener.readOver();
            return;
        }
        listener.readSugarDeviceNumberSuccess(meter.deviceNumber);
        listener.readSugarDeviceVerison(meter.version);
        listener.readSencorSuccess(meter.sensorNumber, System.currentTimeMillis());
        List<GlufineSugar> readings;
        synchronized (SGBleReader.class) {
            readings = new ArrayList<>(meter.readings);
        }
        listener.readSuagr(readings);
        listener.readOver();
    }
}
