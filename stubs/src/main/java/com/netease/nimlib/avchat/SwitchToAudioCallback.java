/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

/**
 * Once the peer is told, this side switches to audio.
 */
final class SwitchToAudioCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl owner;
    private final AVChatCallback<Void> callback;

    SwitchToAudioCallback(AVChatManagerImpl owner, AVChatCallback<Void> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void result) {
        owner.switchChatMode(false);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onFailed(int code) {
        AVChatManagerImpl.notifyFailed(callback, code);
    }

    @Override
    public void onException(Throwable exception) {
        if (callback != null) {
            callback.onException(exception);
        }
    }
}
