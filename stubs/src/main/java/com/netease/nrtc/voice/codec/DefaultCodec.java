/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.voice.codec;

public class DefaultCodec extends AudioCodec {
    private DefaultCodec(int packetTime) {
        super(5, 16000, packetTime, 1);
    }

    public static DefaultCodec createShortFrame() {
        return new DefaultCodec(40);
    }

    public static DefaultCodec createLongFrame() {
        return new DefaultCodec(60);
    }
}
