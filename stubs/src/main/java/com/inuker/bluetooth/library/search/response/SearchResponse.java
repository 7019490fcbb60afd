/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; no device link, so searches list the already paired devices and connects and reads report that nothing could be done. */
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {

    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
