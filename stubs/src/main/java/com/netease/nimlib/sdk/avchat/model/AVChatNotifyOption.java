/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Push options of an outgoing call.
 */
public class AVChatNotifyOption {
    public String extendMessage;
}
