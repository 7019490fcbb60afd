/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.video.packet;

/**
 * A reusable byte buffer for one video packet.
 */
public class Packet {
    public byte[] buffer;
}
