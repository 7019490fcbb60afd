/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

/**
 * Another device of this account handled the ringing call, so it ends here.
 */
final class OnlineAckObserver implements Observer<AVChatOnlineAckEvent> {
    private final AVChatManagerImpl owner;

    OnlineAckObserver(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(AVChatOnlineAckEvent event) {
        if (owner.chatInfo == null || owner.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        AVChatManagerImpl.notifyObservers(owner.onlineAckObservers, event);
        owner.callRinger.stop();
        owner.resetSession();
    }
}
