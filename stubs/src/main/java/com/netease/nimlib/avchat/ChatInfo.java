/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.rtc.config.RtcConfigType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One call as the server describes it: its channel id, the uid of every account in it, the peers
 * still to be reached (members) and the relay addresses.
 */
final class ChatInfo extends AVChatData {
    private static final long serialVersionUID = 1L;

    AVChatType chatType;
    String account;
    long userId;
    List<String> turnServer = new ArrayList<>();
    List<String> proxy = new ArrayList<>();
    List<String> members = new ArrayList<>();
    Map<String, Long> accountToUid = new HashMap<>();
    Set<RtcConfigType> rtcConfigTypes = EnumSet.noneOf(RtcConfigType.class);

    ChatInfo(long chatId, AVChatType chatType, String account, String extra) {
        super(chatId, account, chatType, System.currentTimeMillis(), extra);
        this.chatType = chatType;
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public AVChatType getChatType() {
        return chatType;
    }
}
