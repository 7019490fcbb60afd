/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.voice.codec;

public class G711Codec extends AudioCodec {
    public G711Codec(int sampleRate, int packetTime) {
        super(2, sampleRate, packetTime, 1);
    }

    public static G711Codec createDefault() {
        return new G711Codec(8000, 60);
    }
}
