/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.net;

/**
 * Result of logging in to the media server.
 */
public class auth_result {
    public int code;
    public String filePath;
    public String fileName;
}
