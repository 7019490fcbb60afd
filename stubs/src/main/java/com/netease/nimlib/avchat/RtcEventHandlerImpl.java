/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the engine's events to the call-state observers, with engine uids turned into accounts.
 */
final class RtcEventHandlerImpl implements IRtcEventHandler {
    private final AVChatManagerImpl owner;

    RtcEventHandlerImpl(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    private List<AVChatStateObserver> observers() {
        return new ArrayList<>(owner.stateObservers);
    }

    private String peer() {
        return owner.chatInfo == null ? null : owner.chatInfo.account;
    }

    @Override
    public void onJoinedChannel(int code, String filePath, String fileName) {
        for (AVChatStateObserver observer : observers()) {
            observer.onJoinedChannel(code, filePath, fileName);
        }
    }

    @Override
    public void onLeaveChannel() {
        for (AVChatStateObserver observer : observers()) {
            observer.onLeaveChannel();
        }
    }

    @Override
    public void onUserJoined(long uid) {
        for (AVChatStateObserver observer : observers()) {
            observer.onUserJoined(owner.uidToAccount.get(uid));
        }
    }

    @Override
    public void onUserLeave(long uid, int reason) {
        for (AVChatStateObserver observer : observers()) {
            observer.onUserLeave(owner.uidToAccount.get(uid), reason);
        }
    }

    @Override
    public void onProtocolIncompatible(int version) {
        for (AVChatStateObserver observer : observers()) {
            observer.onProtocolIncompatible(version);
        }
    }

    @Override
    public void onDisconnectServer() {
        for (AVChatStateObserver observer : observers()) {
            observer.onDisconnectServer();
        }
    }

    @Override
    public void onNetworkQuality(int quality) {
        for (AVChatStateObserver observer : observers()) {
            observer.onNetworkQuality(peer(), quality);
        }
    }

    @Override
    public void onCallEstablished() {
        owner.isConnected = true;
        for (AVChatStateObserver observer : observers()) {
            observer.onCallEstablished();
        }
    }

    @Override
    public void onDeviceOpened(int code) {
        for (AVChatStateObserver observer : observers()) {
            observer.onDeviceEvent(code, "device opened");
        }
    }
}
