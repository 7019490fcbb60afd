/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.util.bitrate;

import com.netease.nrtc.video.VideoConfig;
import com.netease.nrtc.video.VideoParams;

/**
 * The video sent: capture size for the resolution index (1 to 9) at 15 frames/s, with the
 * bitrate range chosen by BitrateManager.update.
 */
public final class VideoRateConfig {
    private static final int[][] SIZES = {
            {176, 144}, {320, 240}, {352, 288}, {480, 360}, {640, 480},
            {640, 480}, {960, 540}, {1280, 720}, {1920, 1080}};

    public final VideoConfig params;

    VideoRateConfig(int resolution, VideoParams bitrate) {
        int[] size = SIZES[Math.max(1, Math.min(9, resolution)) - 1];
        this.params = new VideoConfig(size[0], size[1], 15, bitrate);
    }
}
