/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.video;

/**
 * Capture size, frame rate and bitrate range of the video sent.
 */
public class VideoConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final VideoParams bitrate;

    public VideoConfig(int width, int height, int frameRate, VideoParams bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }
}
