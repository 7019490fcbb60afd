/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.voice.codec;

/**
 * An audio send codec: id, sample rate, packet duration in ms, channel count and bitrate.
 */
public class AudioCodec {
    public final int codecId;
    public final int sampleRate;
    public final int packetTime;
    public final int channels;
    public int bitrate;

    protected AudioCodec(int codecId, int sampleRate, int packetTime, int channels) {
        this.codecId = codecId;
        this.sampleRate = sampleRate;
        this.packetTime = packetTime;
        this.channels = channels;
    }
}
