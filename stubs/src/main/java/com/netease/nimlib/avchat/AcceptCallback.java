/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;

/**
 * Result of accepting the ringing call: on success the call counts as connected; on failure it
 * ends.
 */
final class AcceptCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl owner;
    private final AVChatCallback<Void> callback;
    private final VideoChatParam param;

    AcceptCallback(AVChatManagerImpl owner, AVChatCallback<Void> callback, VideoChatParam param) {
        this.owner = owner;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public void onSuccess(Void result) {
        if (param != null) {
            owner.videoParam = param;
        }
        owner.isConnected = true;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onFailed(int code) {
        owner.resetSession();
        AVChatManagerImpl.notifyFailed(callback, code);
    }

    @Override
    public void onException(Throwable exception) {
        owner.resetSession();
        if (callback != null) {
            callback.onException(exception);
        }
    }
}
