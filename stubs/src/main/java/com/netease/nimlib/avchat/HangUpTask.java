/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;

final class HangUpTask implements Runnable {
    private final AVChatManagerImpl owner;

    HangUpTask(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.chatInfo == null) {
            return;
        }
        NIMClient.getService(AVChatCallService.class).hangUp(owner.chatInfo.getChatId());
        owner.callRinger.stop();
        owner.resetSession();
    }
}
