package com.netease.nrtc.util.bitrate;

import com.netease.nrtc.engine.rawapi.RtcConfig;

public final class BitrateSettings {
    public int weightDown;
    public int weightUp;
    int minBitrate2g;
    int minBitrate3g;
    int minBitrate4g;
    int minBitrateWifi;
    int bitrate2g;
    int bitrate3g;
    int bitrate4g;
    int bitrateWifi;
    public int targetBitrate;
    public int minBitrate;

    public BitrateSettings() {
        this(10, 10, 14000, 20000, 20000, 26000, 10000, 10000, 10000, 10000);
    }

    /**
     * Every per-network minimum is set to 10000 here whatever is passed in.
     */
    private BitrateSettings(final int weightDown, final int weightUp, final int bitrate2g, final int bitrate3g, final int bitrate4g, final int bitrateWifi, final int minBitrate2g, final int minBitrate3g, final int minBitrate4g, final int minBitrateWifi) {
        this.weightDown = weightDown;
        this.weightUp = weightUp;
        this.bitrate2g = bitrate2g;
        this.bitrate3g = bitrate3g;
        this.bitrate4g = bitrate4g;
        this.bitrateWifi = bitrateWifi;
        this.minBitrate2g = 10000;
        this.minBitrate3g = 10000;
        this.minBitrate4g = 10000;
        this.minBitrateWifi = 10000;
    }

    /**
     * A null weight gives 10 for both directions; each bitrate override goes through applyBitrate
     * against its network default.
     */
    public BitrateSettings(final RtcConfig.AudioOptionalParam.BitrateWeight weight, final RtcConfig.CodecBitrate bitrate2g, final RtcConfig.CodecBitrate bitrate3g, final RtcConfig.CodecBitrate bitrate4g, final RtcConfig.CodecBitrate bitrateWifi) {
        this(null == weight ? 10 : weight.down, null == weight ? 10 : weight.up, applyBitrate(14000, bitrate2g), applyBitrate(20000, bitrate3g), applyBitrate(20000, bitrate4g), applyBitrate(26000, bitrateWifi), 10000, 10000, 10000, 10000);
    }

    /**
     * Operation 0 replaces the default, 1 keeps the lower value and 2 the higher; a null override
     * or any other operation keeps the default. With default 20000 and value 16000, operation 1
     * gives 16000 and operation 2 gives 20000.
     */
    private static int applyBitrate(final int lastBitrate, final RtcConfig.CodecBitrate t) {
        if (null == t) {
            return lastBitrate;
        }
        switch (t.operation) {
            case 0: {
                return t.value;
            }
            case 1: {
                return Math.min(lastBitrate, t.value);
            }
            case 2: {
                return Math.max(lastBitrate, t.value);
            }
            default: {
                return lastBitrate;
            }
        }
    }
}
