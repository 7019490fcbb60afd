/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Texts the SDK shows in its notifications; NIMClient.updateStrings hands a new set to the SDK.
 */
public class NimStrings implements Serializable {
}
