/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.session.ChatRoomMessageImpl;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessageImpl message = new ChatRoomMessageImpl(roomId, NIMClient.getCurrentAccount());
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessageImpl message = new ChatRoomMessageImpl(roomId, NIMClient.getCurrentAccount());
        message.setAttachment(attachment);
        return message;
    }
}
