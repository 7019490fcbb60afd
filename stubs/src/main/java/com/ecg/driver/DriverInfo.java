/* Stand-in for the ECG vendor's USB driver info (com.ecg, not served): only the members the SDK reads. */
package com.ecg.driver;

public class DriverInfo {
    public static final String version = "2.0";

    public final String serialNumber;
    public final int sample;

    public DriverInfo(String serialNumber, int sample) {
        this.serialNumber = serialNumber;
        this.sample = sample;
    }
}
