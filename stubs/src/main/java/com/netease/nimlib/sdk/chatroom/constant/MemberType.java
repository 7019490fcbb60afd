/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    NORMAL, ADMIN, CREATOR
}
