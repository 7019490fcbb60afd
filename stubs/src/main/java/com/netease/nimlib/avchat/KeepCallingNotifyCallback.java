/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.RequestCallback;

final class KeepCallingNotifyCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl owner;

    KeepCallingNotifyCallback(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void result) {
        Logger.info("AVChatManager", "keep calling notify sent");
    }

    @Override
    public void onFailed(int code) {
        Logger.warn("AVChatManager", "keep calling notify failed, code=" + code);
    }

    @Override
    public void onException(Throwable exception) {
        Logger.warn("AVChatManager", "keep calling notify throws exception, e=" + exception.getMessage());
    }
}
