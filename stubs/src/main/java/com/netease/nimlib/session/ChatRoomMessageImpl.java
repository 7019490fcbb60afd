/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    private static final long serialVersionUID = 1L;

    public ChatRoomMessageImpl(String roomId, String fromAccount) {
        super(roomId, SessionTypeEnum.ChatRoom, fromAccount);
    }
}
