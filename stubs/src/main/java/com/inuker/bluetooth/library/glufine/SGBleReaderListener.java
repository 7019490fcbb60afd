/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; the meters are stand-ins kept by SGBleReader (putMeter), which hand their readings the way the reader reports them. */
package com.inuker.bluetooth.library.glufine;

import com.inuker.bluetooth.library.model.DeviceModifyItem;
import com.inuker.bluetooth.library.model.GlufineSugar;

import java.util.List;

public interface SGBleReaderListener {

    void readBoxSuccess(String boxInfo, String battery);

    void readSuagr(List<GlufineSugar> sugarlist);

    void readModifyTime(List<DeviceModifyItem> modifyList);

    void error(int code, int category);

    void readSencorSuccess(String sencorNumber, long endTime);

    void readSugarDeviceVerison(String version);

    void readSugarDeviceNumberSuccess(String deviceNumber);

    void signError();

    void readSugarDeviceCurrTime(String currTime);

    void readOver();
}
