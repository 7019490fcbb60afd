package com.netease.nrtc.util.bitrate;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.video.VideoParams;

public final class BitrateTable {
    RtcConfig.CodecBitrate bitrate2g;
    RtcConfig.CodecBitrate bitrate3g;
    RtcConfig.CodecBitrate bitrate4g;
    RtcConfig.CodecBitrate bitrateWifi;
    static final VideoParams[][] table;
    public VideoParams videoParams;

    /**
     * Any argument may be null, meaning no override for that network.
     */
    public BitrateTable(final RtcConfig.CodecBitrate bitrate2g, final RtcConfig.CodecBitrate bitrate3g, final RtcConfig.CodecBitrate bitrate4g, final RtcConfig.CodecBitrate bitrateWifi) {
        this.bitrate2g = null;
        this.bitrate3g = null;
        this.bitrate4g = null;
        this.bitrateWifi = null;
        this.bitrate2g = bitrate2g;
        this.bitrate3g = bitrate3g;
        this.bitrate4g = bitrate4g;
        this.bitrateWifi = bitrateWifi;
    }

    /**
     * Changes only the new VideoParams built from source, so the shared table entries are left as
     * they are.
     */
    static VideoParams adjustParams(final VideoParams source, final RtcConfig.CodecBitrate t) {
        final VideoParams dist = new VideoParams(source);
        if (null != t) {
            // Operation 0 sets the maximum to the override, 1 caps it and 2 raises it; other
            // operations or a null override keep the maximum from source.
            switch (t.operation) {
                case 0: {
                    dist.maxBitrate = t.value;
                    break;
                }
                case 1: {
                    dist.maxBitrate = Math.min(source.maxBitrate, t.value);
                    break;
                }
                case 2: {
                    dist.maxBitrate = Math.max(source.maxBitrate, t.value);
                    break;
                }
            }
        }
        // The minimum is always recomputed as 80% of the maximum with integer division, replacing
        // the table's own minimum; a maximum of 120000 gives 96000.
        dist.minBitrate = dist.maxBitrate * 8 / 10;
        return dist;
    }

    static {
        // Nine rows for resolution levels 1 to 9 and four columns for 2g, 3g, 4g and wifi,
        // matching the indexes BitrateManager uses; the last three rows are identical.
        table = new VideoParams[][]{{new VideoParams(80000, 120000), new VideoParams(80000, 150000), new VideoParams(80000, 200000), new VideoParams(80000, 200000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 200000), new VideoParams(80000, 200000), new VideoParams(80000, 200000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 200000), new VideoParams(80000, 250000), new VideoParams(80000, 300000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 200000), new VideoParams(80000, 250000), new VideoParams(80000, 300000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 300000), new VideoParams(80000, 400000), new VideoParams(150000, 400000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 400000), new VideoParams(80000, 600000), new VideoParams(200000, 600000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 600000), new VideoParams(200000, 800000), new VideoParams(300000, 900000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 600000), new VideoParams(200000, 800000), new VideoParams(300000, 900000)}, {new VideoParams(80000, 120000), new VideoParams(80000, 600000), new VideoParams(200000, 800000), new VideoParams(300000, 900000)}};
    }
}
