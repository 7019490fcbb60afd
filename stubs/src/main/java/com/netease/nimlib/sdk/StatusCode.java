/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk;

/** The state of a connection (here: of a chat room). */
public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT;

    /** Whether the client gives up logging in by itself (kicked out). */
    public boolean wontAutoLogin() {
        // Only KICKOUT stops automatic login in this stub; the SDK's enum also has states such as
        // a wrong password or being kicked by another client, for which this method also returns
        // true.
        return this == KICKOUT;
    }
}
