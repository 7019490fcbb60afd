/*
 * Handles the server's response to AVChatManagerImpl.call(). Every outcome clears callFuture, so
 * hangUp stops trying to abort. Failure and exception stop the outgoing ringer and reach the
 * caller's callback. Success installs the session and arms its timers.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;
import com.netease.nimlib.log.Logger;

final class CallRequestCallback implements RequestCallback<ChatInfo> {
    final AVChatManagerImpl owner;
    final VideoChatParam param;
    final AVChatType type;
    final String account;
    final AVChatCallback callback;

    CallRequestCallback(AVChatManagerImpl context, VideoChatParam param, AVChatType type, String account, AVChatCallback callback) {
        this.owner = context;
        this.param = param;
        this.type = type;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public final void onException(Throwable e) {
        owner.callFuture = null;
        owner.callRinger.stop();
        if (this.callback != null) {
            this.callback.onException(e);
        }

    }

    @Override
    public final void onFailed(int code) {
        owner.callFuture = null;
        owner.callRinger.stop();
        AVChatManagerImpl.notifyFailed(this.callback, code);
        Logger.info("AVChatManager", "call failed " + code);
    }

    /**
     * Type and account are set on chatInfo before setChatInfo stores it. A keep-calling notify is
     * scheduled after 5000 ms only when members exist. The ringer keeps playing. The caller's
     * callback runs last, after the observers are registered and the 45000 ms call timeout is
     * posted.
     */
    @Override
    public final void onSuccess(ChatInfo chatInfo) {
        owner.callFuture = null;
        if (this.param != null) {
            owner.videoParam = this.param;
        }

        chatInfo.chatType = this.type;
        chatInfo.account = this.account;
        owner.setChatInfo(chatInfo);
        if (owner.chatInfo.members != null && owner.chatInfo.members.size() > 0) {
            owner.mainHandler.postDelayed(owner.keepCallingRunnable, 5000L);
        }

        NIMClient.getService(AVChatNotifyService.class).observeCalleeAckNotification(owner.calleeAckObserver, true);
        NIMClient.getService(AVChatNotifyService.class).observeHangUpNotification(owner.hangUpObserver, true);
        NIMClient.getService(AVChatNotifyService.class).observeControlNotification(owner.controlObserver, true);
        owner.mainHandler.postDelayed(owner.callTimeoutRunnable, 45000L);
        if (this.callback != null) {
            this.callback.onSuccess(chatInfo);
        }

        Logger.info("AVChatManager", "call success");
    }
}
