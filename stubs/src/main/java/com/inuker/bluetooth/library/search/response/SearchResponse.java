/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; the meters are stand-ins kept by SGBleReader (putMeter), which hand their readings the way the reader reports them. */
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {

    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
