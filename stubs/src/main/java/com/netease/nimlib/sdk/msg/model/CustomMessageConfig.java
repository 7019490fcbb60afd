/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * What a message counts for: the unread count and a push notification.
 */
public class CustomMessageConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The SDK's config also has history, roaming and self-sync flags, all true by default; this
     * stub keeps only these two.
     */
    public boolean enableUnreadCount = true;
    public boolean enablePush = true;
}
