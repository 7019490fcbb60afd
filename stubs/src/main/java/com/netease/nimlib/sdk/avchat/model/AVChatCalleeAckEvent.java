/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    public enum Event {
        CALLEE_ACK_AGREE,
        CALLEE_ACK_REJECT,
        CALLEE_ACK_BUSY
    }

    private final Event event;

    public AVChatCalleeAckEvent(long chatId, String account, Event event) {
        super(chatId, account);
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
