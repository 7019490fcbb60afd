/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine.rawapi;

import java.util.List;

/**
 * Settings of one call for the engine. Optional groups are null when not given.
 */
public class RtcConfig {
    /** 1 audio, 2 video. */
    public int rtc_type;
    public long user_id;
    public int user_type;
    public int peer_user_type;
    public long channel;
    public byte[] encrypt_token;
    public int encrypt_type;
    public List<List<String>> turn;
    public List<String> proxy;
    public ClientOptionalParam client_optional_param;
    public ServerOptionalParam server_optional_param;
    public NetOptionalParam net_optional_param;
    public AudioOptionalParam audio_optional_param;
    public VideoOptionalParam video_optional_param;

    /** A bitrate override: operation 0 replaces, 1 caps, 2 raises. */
    public static class CodecBitrate {
        public int value;
        public int operation;
    }

    public static class ClientOptionalParam {
        public boolean takeOverProximity;
    }

    public static class ServerOptionalParam {
        public Retention retention;

        public static class Retention {
            public boolean enable;
        }
    }

    public static class NetOptionalParam {
        public RttThreshold rtt_2g;
        public RttThreshold rtt_3g;
        public RttThreshold rtt_4g;
        public RttThreshold rtt_wifi;
        public P2PStatus p2p;
        public DTunnel dTunnel;
        public Threshold threshold;

        public static class RttThreshold {
            public int min;
            public int max;
        }

        public static class P2PStatus {
            public boolean enable;
        }

        public static class DTunnel {
            public boolean enable;
        }

        public static class Threshold {
            public int bandwidth_threshold;
            public int packet_loss_threshold;
        }
    }

    public static class AudioOptionalParam {
        public CodecBitrate bitrate_2g;
        public CodecBitrate bitrate_3g;
        public CodecBitrate bitrate_4g;
        public CodecBitrate bitrate_wifi;
        public BitrateWeight weight;

        public static class BitrateWeight {
            public int up;
            public int down;
        }
    }

    public static class VideoOptionalParam {
        public CodecBitrate bitrate_2g;
        public CodecBitrate bitrate_3g;
        public CodecBitrate bitrate_4g;
        public CodecBitrate bitrate_wifi;
        /** 0 default, 1 low, 2 medium, 3 high. */
        public int dimens;
    }
}
