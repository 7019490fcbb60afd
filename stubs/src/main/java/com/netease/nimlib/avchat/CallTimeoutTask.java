/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

/**
 * The callee never answered: the call is hung up and the timeout observers are told.
 */
final class CallTimeoutTask implements Runnable {
    private final AVChatManagerImpl owner;

    CallTimeoutTask(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.chatInfo == null) {
            return;
        }
        NIMClient.getService(AVChatCallService.class).hangUp(owner.chatInfo.getChatId());
        owner.resetSession();
        owner.callRinger.play(CallRingerManager.RingType.NO_RESPONSE);
        AVChatManagerImpl.notifyObservers(owner.timeoutObservers, AVChatTimeOutEvent.OUTGOING_TIMEOUT);
    }
}
