/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.net;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The media network layer. Without its native library nothing can be joined or sent: join fails
 * and leave reports no traffic.
 */
public class NetEngine {
    public interface Listener {
        void onCallEstablished(rtc_parameter version);

        void onUserJoin(long userId);

        void onUserLeave(long userId, int reason);

        void onPeerDisconnected();

        void onP2PState(int type);

        void onPeerNetChange(int type);

        void onNetChange(int type);

        void onDisconnectServer();

        void onSelfLeave();

        void onRequestKeyFrame(long userId);

        void onConnectedServer(auth_result result);

        void onVideoReceive(byte[] data, long userId, int offset, int size, int ts);

        void onAudioReceive(byte[] data, long userId, int timestamp, int length);

        void onProtocolIncompatible(int version);

        void onSyncMessage(byte[] msg, long userId);
    }

    public static final AtomicBoolean released = new AtomicBoolean(true);
    public static final AtomicBoolean logoutFinished = new AtomicBoolean(true);
    public static final AtomicBoolean loggedIn = new AtomicBoolean(false);

    final Listener listener;

    public NetEngine(Listener listener) {
        this.listener = listener;
    }

    public static boolean join(net_config config) {
        return false;
    }

    public static long[] leave(int freeze, int gap, int out) {
        return null;
    }

    public static void rejoin() {
    }

    public static void uninit() {
        released.set(true);
    }

    public static void setNetType(int type) {
    }

    public static void setRateParams(int rateMax, int rateMin, int rttMax, int rttMin, int height, int width, int frameRate) {
    }

    public static void switchMode(int rtcType) {
    }

    public static void sendCommand(String msg, long clientId) {
    }

    public static void sendRecordData(byte[] data, int offset, int size) {
    }

    public static void sendVideoData(byte[] data, int offset, int size) {
    }
}
