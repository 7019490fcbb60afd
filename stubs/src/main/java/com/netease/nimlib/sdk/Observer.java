/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
