/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /**
     * The messages of one session, oldest first.
     */
    List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType);

    /**
     * Stores a message in the local history without sending it; notify tells the receive observers.
     */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /**
     * Removes the session from the recent contacts; its messages stay.
     */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /**
     * The unread messages of all recent contacts.
     */
    int getTotalUnreadCount();
}
