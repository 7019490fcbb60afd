/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.video.render;

/**
 * A screen aspect ratio, long side over short side.
 */
public class VideoResolution {
    public final float ratio;

    public VideoResolution(float ratio) {
        this.ratio = ratio;
    }
}
