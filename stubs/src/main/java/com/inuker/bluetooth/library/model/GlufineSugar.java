/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; the meters are stand-ins kept by SGBleReader (putMeter), which hand their readings the way the reader reports them. */
package com.inuker.bluetooth.library.model;

/**
 * One reading of the meter: time in milliseconds, value as text, blood type (0 is capillary
 * blood) and the meal tag as text.
 */
public class GlufineSugar {

    private final long time;
    private final String bloodValue;
    private final int bloodType;
    private final String tag;

    public GlufineSugar(long time, String bloodValue, int bloodType, String tag) {
        this.time = time;
        this.bloodValue = bloodValue;
        this.bloodType = bloodType;
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public String getBloodValue() {
        return bloodValue;
    }

    public int getBloodType() {
        return bloodType;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "GlufineSugar{time=" + time + ", bloodValue='" + bloodValue + '\'' + ", bloodType="
                + bloodType + ", tag='" + tag + '\'' + '}';
    }
}
