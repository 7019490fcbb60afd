/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine.rawapi;

public interface IRtcEventHandler {
    void onJoinedChannel(int code, String filePath, String fileName);

    void onLeaveChannel();

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onProtocolIncompatible(int version);

    void onDisconnectServer();

    void onNetworkQuality(int quality);

    void onCallEstablished();

    void onDeviceOpened(int code);
}
