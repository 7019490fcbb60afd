/*
 * Picks audio, network and video bitrate limits for the current network type, starting from
 * optional caller overrides given at construction. The constructor turns each optional parameter
 * group into a settings holder, falling back to defaults when a group is null. Each update call
 * writes the chosen target and minimum into those holders, then rebuilds the three config
 * snapshots from them, so the snapshot fields stay null until update has run once. The video
 * choice reads the static table in BitrateTable and applies the per-network override stored at
 * construction.
 */
package com.netease.nrtc.util.bitrate;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.video.VideoParams;

public final class BitrateManager {
    public BitrateSettings audioBitrate;
    public BitrateTable videoBitrate;
    public NetworkConfig networkConfig;
    public AudioRateConfig audioConfig;
    public NetRateConfig netConfig;
    public VideoRateConfig videoConfig;

    /**
     * A null group gives defaults for that group only; the other groups still use whatever the
     * caller supplied.
     */
    public BitrateManager(final RtcConfig.NetOptionalParam networkParams, final RtcConfig.AudioOptionalParam audioParams, final RtcConfig.VideoOptionalParam videoParams) {
        this.networkConfig = ((null == networkParams) ? new NetworkConfig() : new NetworkConfig(networkParams.threshold, networkParams.rtt_2g, networkParams.rtt_3g, networkParams.rtt_4g, networkParams.rtt_wifi));
        this.audioBitrate = ((null == audioParams) ? new BitrateSettings() : new BitrateSettings(audioParams.weight, audioParams.bitrate_2g, audioParams.bitrate_3g, audioParams.bitrate_4g, audioParams.bitrate_wifi));
        this.videoBitrate = ((null == videoParams) ? new BitrateTable(null, null, null, null) : new BitrateTable(videoParams.bitrate_2g, videoParams.bitrate_3g, videoParams.bitrate_4g, videoParams.bitrate_wifi));
    }

    public final void update(final int networkType, final int scene, final int resolution, final int codec) {
        int networkThreshold;
        int bandwidth;
        // Network types map to strategy and fields as follows: 1 gives 11 with 2g, 2 gives 1 with
        // 3g, 3 gives 12 with 4g, and 10 gives 2 with wifi. Any other type gives strategy 0 with
        // the 4g fields.
        switch (networkType) {
            case 1: {
                this.networkConfig.strategy = 11;
                bandwidth = this.networkConfig.bitrate2g;
                networkThreshold = this.networkConfig.minBitrate2g;
                break;
            }
            case 2: {
                this.networkConfig.strategy = 1;
                bandwidth = this.networkConfig.bitrate3g;
                networkThreshold = this.networkConfig.minBitrate3g;
                break;
            }
            case 3: {
                this.networkConfig.strategy = 12;
                bandwidth = this.networkConfig.bitrate4g;
                networkThreshold = this.networkConfig.minBitrate4g;
                break;
            }
            case 10: {
                this.networkConfig.strategy = 2;
                bandwidth = this.networkConfig.bitrateWifi;
                networkThreshold = this.networkConfig.minBitrateWifi;
                break;
            }
            default: {
                this.networkConfig.strategy = 0;
                bandwidth = this.networkConfig.bitrate4g;
                networkThreshold = this.networkConfig.minBitrate4g;
                break;
            }
        }
        // All three fields are written on every call, so a later call fully replaces the earlier
        // network choice.
        this.networkConfig.minBitrate = networkThreshold;
        this.networkConfig.targetBitrate = bandwidth;
        this.networkConfig.networkType = networkType;
        // Unlike the network choice above, an unknown network type here falls back to the 2g audio
        // values, not the 4g ones.
        switch (networkType) {
            case 1: {
                this.audioBitrate.targetBitrate = this.audioBitrate.bitrate2g;
                this.audioBitrate.minBitrate = this.audioBitrate.minBitrate2g;
                break;
            }
            case 2: {
                this.audioBitrate.targetBitrate = this.audioBitrate.bitrate3g;
                this.audioBitrate.minBitrate = this.audioBitrate.minBitrate3g;
                break;
            }
            case 3: {
                this.audioBitrate.targetBitrate = this.audioBitrate.bitrate4g;
                this.audioBitrate.minBitrate = this.audioBitrate.minBitrate4g;
                break;
            }
            case 10: {
                this.audioBitrate.targetBitrate = this.audioBitrate.bitrateWifi;
                this.audioBitrate.minBitrate = this.audioBitrate.minBitrateWifi;
                break;
            }
            default: {
                this.audioBitrate.targetBitrate = this.audioBitrate.bitrate2g;
                this.audioBitrate.minBitrate = this.audioBitrate.minBitrate2g;
                break;
            }
        }
        // Scene 4 lowers both audio values by 2000 after the network choice, e.g. the default wifi
        // target of 26000 becomes 24000.
        if (4 == scene) {
            this.audioBitrate.targetBitrate -= 2000;
            this.audioBitrate.minBitrate -= 2000;
        }
        final BitrateTable video = this.videoBitrate;
        // Resolutions 1 to 9 pick table row resolution - 1; anything else, including 0 or
        // negatives, uses 4 and so row 3.
        int index = 4;
        if (resolution > 0 && resolution <= 9) {
            index = resolution;
        }
        final VideoParams params;
        // Columns 0 to 3 of the row hold the 2g, 3g, 4g and wifi limits; for types 1, 2, 3 and 10
        // the entry goes through adjustParams with that network's override, which also resets the
        // minimum to 80% of the maximum.
        switch (networkType) {
            // Type 0 and unknown types build params from entry [3][1] directly, ignoring
            // resolution and any override, and keep that entry's own minimum.
            case 0: {
                params = new VideoParams(BitrateTable.table[3][1]);
                break;
            }
            case 1: {
                params = BitrateTable.adjustParams(BitrateTable.table[index - 1][0], video.bitrate2g);
                break;
            }
            case 2: {
                params = BitrateTable.adjustParams(BitrateTable.table[index - 1][1], video.bitrate3g);
                break;
            }
            case 3: {
                params = BitrateTable.adjustParams(BitrateTable.table[index - 1][2], video.bitrate4g);
                break;
            }
            case 10: {
                params = BitrateTable.adjustParams(BitrateTable.table[index - 1][3], video.bitrateWifi);
                break;
            }
            default: {
                params = new VideoParams(BitrateTable.table[3][1]);
                break;
            }
        }
        video.videoParams = params;
        // The snapshots are built from the holders just updated, so they match this call;
        // videoConfig gets the clamped row index, not the raw resolution.
        this.audioConfig = new AudioRateConfig(this.audioBitrate);
        this.netConfig = new NetRateConfig(this.networkConfig);
        this.videoConfig = new VideoRateConfig(index, params);
    }
}
