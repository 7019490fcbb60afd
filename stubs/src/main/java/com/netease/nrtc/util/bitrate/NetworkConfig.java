/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.util.bitrate;

import com.netease.nrtc.engine.rawapi.RtcConfig;

/**
 * Network bandwidth per network type (bit/s), loss and bandwidth thresholds and round-trip
 * limits (ms). BitrateManager.update fills the fields for the current network.
 */
public final class NetworkConfig {
    int bitrate2g = 40000;
    int bitrate3g = 300000;
    int bitrate4g = 600000;
    int bitrateWifi = 1000000;
    int minBitrate2g = 20000;
    int minBitrate3g = 60000;
    int minBitrate4g = 100000;
    int minBitrateWifi = 150000;
    int bandwidthThreshold = 0;
    int packetLossThreshold = 0;
    final int[] rtt2g = {600, 1000};
    final int[] rtt3g = {400, 800};
    final int[] rtt4g = {200, 500};
    final int[] rttWifi = {150, 400};
    public int strategy;
    public int minBitrate;
    public int targetBitrate;
    public int networkType;

    public NetworkConfig() {
    }

    /**
     * Each null argument keeps its default.
     */
    public NetworkConfig(RtcConfig.NetOptionalParam.Threshold threshold, RtcConfig.NetOptionalParam.RttThreshold rtt2g,
                         RtcConfig.NetOptionalParam.RttThreshold rtt3g, RtcConfig.NetOptionalParam.RttThreshold rtt4g,
                         RtcConfig.NetOptionalParam.RttThreshold rttWifi) {
        if (threshold != null) {
            this.bandwidthThreshold = threshold.bandwidth_threshold;
            this.packetLossThreshold = threshold.packet_loss_threshold;
        }
        apply(this.rtt2g, rtt2g);
        apply(this.rtt3g, rtt3g);
        apply(this.rtt4g, rtt4g);
        apply(this.rttWifi, rttWifi);
    }

    private static void apply(int[] target, RtcConfig.NetOptionalParam.RttThreshold rtt) {
        if (rtt != null) {
            target[0] = rtt.min;
            target[1] = rtt.max;
        }
    }

    /**
     * {min, max} round trip for a network type: 1 2G, 2 3G, 3 4G, 10 Wi-Fi, else 4G.
     */
    int[] rtt(int networkType) {
        switch (networkType) {
            case 1:
                return rtt2g;
            case 2:
                return rtt3g;
            case 10:
                return rttWifi;
            default:
                return rtt4g;
        }
    }
}
