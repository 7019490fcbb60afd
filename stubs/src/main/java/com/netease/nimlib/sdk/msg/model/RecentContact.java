/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.msg.model;

/**
 * The latest message of one session, as the recent-contacts list shows it.
 */
public interface RecentContact {
    String getContactId();

    int getUnreadCount();

    long getTag();

    String getContent();

    long getTime();
}
