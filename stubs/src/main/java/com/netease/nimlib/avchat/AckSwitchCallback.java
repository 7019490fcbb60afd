/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

/**
 * Once the answer to the peer's switch request is sent, agreeing switches this side to video.
 */
final class AckSwitchCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl owner;
    private final boolean agree;
    private final AVChatCallback<Void> callback;

    AckSwitchCallback(AVChatManagerImpl owner, boolean agree, AVChatCallback<Void> callback) {
        this.owner = owner;
        this.agree = agree;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void result) {
        if (agree) {
            owner.switchChatMode(true);
        }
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
