/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.chatroom.constant;

/**
 * Which members of a chat room a member query returns: fixed members (NORMAL), the fixed members
 * now online (ONLINE_NORMAL) or the guests who entered without being members (GUEST).
 */
public enum MemberQueryType {
    NORMAL,
    ONLINE_NORMAL,
    GUEST
}
