/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

/**
 * An incoming call rang unanswered: it is rejected and the timeout observers are told.
 */
final class RingTimeoutTask implements Runnable {
    private final AVChatManagerImpl owner;

    RingTimeoutTask(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.chatInfo == null) {
            return;
        }
        NIMClient.getService(AVChatCallService.class).reject(owner.chatInfo);
        owner.callRinger.stop();
        owner.resetSession();
        AVChatManagerImpl.notifyObservers(owner.timeoutObservers, AVChatTimeOutEvent.INCOMING_TIMEOUT);
    }
}
