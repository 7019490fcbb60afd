/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** A chat room: its id, name and creator's account. */
public class ChatRoomInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String roomId;
    private final String name;
    private final String creator;

    public ChatRoomInfo(String roomId, String name, String creator) {
        this.roomId = roomId;
        this.name = name;
        this.creator = creator;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }
}
