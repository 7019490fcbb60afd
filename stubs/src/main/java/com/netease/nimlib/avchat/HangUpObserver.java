/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * The peer hung up the current call.
 */
final class HangUpObserver implements Observer<AVChatCommonEvent> {
    private final AVChatManagerImpl owner;

    HangUpObserver(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(AVChatCommonEvent event) {
        if (owner.chatInfo == null || owner.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        AVChatManagerImpl.notifyObservers(owner.hangUpObservers, event);
        owner.callRinger.stop();
        owner.resetSession();
    }
}
