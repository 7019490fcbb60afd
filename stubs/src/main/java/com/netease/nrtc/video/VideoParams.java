/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.video;

/**
 * Video bitrate range in bit/s.
 */
public class VideoParams {
    public int minBitrate;
    public int maxBitrate;

    public VideoParams(int minBitrate, int maxBitrate) {
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    public VideoParams(VideoParams source) {
        this(source.minBitrate, source.maxBitrate);
    }
}
