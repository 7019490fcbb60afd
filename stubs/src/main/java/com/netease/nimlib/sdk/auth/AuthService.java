/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /**
     * Logs in to the account: it becomes the current one.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /**
     * Ends the IM login made through NIMClient.init or login.
     */
    void logout();
}
