/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.sdk.toolbox;

/**
 * Turns the screen off while the phone is held to the ear during a call.
 */
public interface ScreenLocker {
}
