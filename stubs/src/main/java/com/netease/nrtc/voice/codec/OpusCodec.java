/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.voice.codec;

public class OpusCodec extends AudioCodec {
    public OpusCodec(int sampleRate, int packetTime) {
        super(4, sampleRate, packetTime, 1);
    }

    public static OpusCodec create40Ms() {
        return new OpusCodec(16000, 40);
    }

    public static OpusCodec create60Ms() {
        return new OpusCodec(16000, 60);
    }

    public static OpusCodec create100Ms() {
        return new OpusCodec(16000, 100);
    }
}
