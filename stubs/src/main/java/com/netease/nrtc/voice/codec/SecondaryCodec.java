/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.voice.codec;

public class SecondaryCodec extends AudioCodec {
    private SecondaryCodec(int packetTime) {
        super(6, 16000, packetTime, 1);
    }

    public static SecondaryCodec createShortFrame() {
        return new SecondaryCodec(40);
    }

    public static SecondaryCodec createLongFrame() {
        return new SecondaryCodec(60);
    }
}
