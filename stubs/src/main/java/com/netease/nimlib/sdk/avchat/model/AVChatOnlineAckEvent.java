/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Another device of this account answered (agree true) or rejected an incoming call.
 */
public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final boolean agree;

    public AVChatOnlineAckEvent(long chatId, String account, boolean agree) {
        super(chatId, account);
        this.agree = agree;
    }

    public boolean isAgree() {
        return agree;
    }
}
