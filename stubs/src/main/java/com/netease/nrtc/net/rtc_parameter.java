/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.net;

/**
 * Parameters agreed with the peer when the call is established.
 */
public class rtc_parameter {
    public int audio_parameter;
    public int video_parameter;
    public int video_resolution;
    public int other_screen_resolution;
    public int my_protocal_version;
    public int other_protocal_version;
    public int other_net_type;
}
