/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.util.bitrate;

/**
 * Network figures the engine hands to the network layer: netType is the strategy code sent to
 * the peer, packetGear the local network type that picks the audio packet length.
 */
public final class NetRateConfig {
    public final int netType;
    public final int packetGear;
    public final int bandwidthThreshold;
    public final int packetLossThreshold;
    public final int rttMin;
    public final int rttMax;

    NetRateConfig(NetworkConfig config) {
        this.netType = config.strategy;
        this.packetGear = config.networkType;
        this.bandwidthThreshold = config.bandwidthThreshold;
        this.packetLossThreshold = config.packetLossThreshold;
        int[] rtt = config.rtt(config.networkType);
        this.rttMin = rtt[0];
        this.rttMax = rtt[1];
    }
}
