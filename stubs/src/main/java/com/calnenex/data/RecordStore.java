/* Stand-in for the ECG SDK's store of records kept for its own cloud (com.calnenex, not served): the stand-in keeps none. */
package com.calnenex.data;

import android.content.Context;

public class RecordStore {
    public RecordStore(Context context) {
    }
}
