/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

/**
 * How the voice and video engines hand their encoded data to the network.
 */
public interface RtcEngineCallback {
    void sendVideoData(byte[] data, int offset, int size);

    void requestKeyFrame(long userId);
}
