/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; no device link, so searches list the already paired devices and connects and reads report that nothing could be done. */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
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
     * Reports the devices already paired with the phone, then stops.
     */
    public void search(SearchRequest request, SearchResponse response) {
        if (response == null) {
            return;
        }
        currentSearch = response;
        response.onSearchStarted();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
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
     * No link can be made without the device stack, so the response gets
     * {@link Constants#REQUEST_FAILED}.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        if (response != null) {
            response.onResponse(Constants.REQUEST_FAILED, null);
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
