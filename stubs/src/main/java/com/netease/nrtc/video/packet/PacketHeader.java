/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.video.packet;

/**
 * Header of one encoded video frame, followed by dataLength bytes of data.
 */
public class PacketHeader {
    public int dataLength;
    public int timestamp;
    public int width;
    public int height;
    public int frameType;
    public int rotation;
    public int codec;
    public int sequence;
    public byte[] data;
}
