/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.ControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;

/**
 * A command from the peer. An agreed switch to video or a switch to audio changes the local mode
 * too.
 */
final class ControlObserver implements Observer<AVChatControlEvent> {
    private final AVChatManagerImpl owner;

    ControlObserver(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(AVChatControlEvent event) {
        if (owner.chatInfo == null || owner.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        if (event.getControlCommand() == ControlCommand.SWITCH_AUDIO_TO_VIDEO_AGREE) {
            owner.switchChatMode(true);
        } else if (event.getControlCommand() == ControlCommand.SWITCH_VIDEO_TO_AUDIO) {
            owner.switchChatMode(false);
        }
        AVChatManagerImpl.notifyObservers(owner.controlObservers, event);
    }
}
