/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.net;

/**
 * What the network layer needs to join a channel.
 */
public class net_config {
    public String id;
    public String channel;
    public int client_type;
    public int peer_client_type;
    public int checkproxy;
    public String proxyip;
    public String turnip;
    public int checkp2p;
    public boolean double_tunnel;
    public int checkpull;
    public String log_path;
    public String client_name;
    public int log_level;
    public int video_parameter;
    public int video_resolution;
    public int audio_parameter;
    public int voip_mode;
    public byte[] encrypt_token;
    public int encrypt_type;
    public int net_type;
    public int bandwidth_threshold;
    public int packetloss_threshold;
    public int codec_rate_max_threshold;
    public int codec_rate_min_threshold;
    public int rate_down_weight;
    public int rate_up_weight;
    public int rtt_max_threshold;
    public int rtt_min_threshold;
    public int isp_type;
    public int os_type;
    public int screen_resolution;
    public boolean support_record;
}
