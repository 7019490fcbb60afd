/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.util.bitrate;

/**
 * Audio rate limits the engine hands to the network layer, taken from the settings chosen by
 * BitrateManager.update.
 */
public final class AudioRateConfig {
    public final int rateMax;
    public final int rateMin;
    public final int downWeight;
    public final int upWeight;

    AudioRateConfig(BitrateSettings settings) {
        this.rateMax = settings.targetBitrate;
        this.rateMin = settings.minBitrate;
        this.downWeight = settings.weightDown;
        this.upWeight = settings.weightUp;
    }
}
