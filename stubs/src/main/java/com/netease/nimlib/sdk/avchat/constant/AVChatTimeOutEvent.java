/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatTimeOutEvent {
    /** The callee did not answer an outgoing call in time. */
    OUTGOING_TIMEOUT,
    /** An incoming call was not answered in time. */
    INCOMING_TIMEOUT
}
