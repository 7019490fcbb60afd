/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

/**
 * The callee's answer to the current outgoing call: agreeing connects it, rejecting or being
 * busy ends it.
 */
final class CalleeAckObserver implements Observer<AVChatCalleeAckEvent> {
    private final AVChatManagerImpl owner;

    CalleeAckObserver(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(AVChatCalleeAckEvent event) {
        if (owner.chatInfo == null || owner.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        AVChatManagerImpl.notifyObservers(owner.calleeAckObservers, event);
        if (event.getEvent() == AVChatCalleeAckEvent.Event.CALLEE_ACK_AGREE) {
            owner.mainHandler.removeCallbacks(owner.callTimeoutRunnable);
            owner.mainHandler.removeCallbacks(owner.keepCallingRunnable);
            owner.callRinger.stop();
            owner.isConnected = true;
        } else {
            owner.resetSession();
            owner.callRinger.play(event.getEvent() == AVChatCalleeAckEvent.Event.CALLEE_ACK_BUSY
                    ? CallRingerManager.RingType.PEER_BUSY : CallRingerManager.RingType.PEER_REJECT);
        }
    }
}
