/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls. A search lists the stand-in meters in range (SGBleReader.putMeter) and the devices already paired; a meter in range connects, any other device does not. */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.glufine.SGBleReader;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BluetoothClient {

    private final Context context;
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private SearchResponse currentSearch;

    public BluetoothClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Reports the meters in range and the devices already paired with the phone, then stops.
     */
    public void search(SearchRequest request, SearchResponse response) {
        if (response == null) {
            return;
        }
        currentSearch = response;
        response.onSearchStarted();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (SGBleReader.Meter meter : SGBleReader.meters()) {
                if (currentSearch != response) {
                    return;
                }
                response.onDeviceFounded(new SearchResult(meter.device));
            }
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    if (currentSearch != response) {
                        return;
                    }
                    response.onDeviceFounded(new SearchResult(device));
                }
            }
        }
        if (currentSearch == response) {
            currentSearch = null;
            response.onSearchStopped();
        }
    }

    public void stopSearch() {
        SearchResponse response = currentSearch;
        currentSearch = null;
        if (response != null) {
            response.onSearchCanceled();
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (mac == null || listener == null) {
            return;
        }
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            statusListeners.put(mac, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                statusListeners.remove(mac);
            }
        }
    }

    /**
     * A meter in range connects: its listeners hear {@link Constants#STATUS_CONNECTED} and the response gets
     * {@link Constants#REQUEST_SUCCESS}; any other device gets {@link Constants#REQUEST_FAILED}.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        // In this stub the options are never read, and the answer comes at once with a null
        // profile. BluetoothKit connects over GATT asynchronously, retrying and timing out as the
        // options say.
        boolean inRange = SGBleReader.meterAt(mac) != null;
        if (inRange) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list != null) {
                for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                    listener.onConnectStatusChanged(mac, Constants.STATUS_CONNECTED);
                }
            }
        }
        if (response != null) {
            response.onResponse(inRange ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, null);
        }
    }

    /**
     * Tells the listeners of that address that the device is disconnected.
     */
    public void disconnect(String mac) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                listener.onConnectStatusChanged(mac, Constants.STATUS_DISCONNECTED);
            }
        }
    }
}
