/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

/**
 * With an adaptive packet size, voice starts with the longer packets once the call has settled.
 */
final class PacketSizeAdjustRunnable implements Runnable {
    private final RtcEngineImpl engine;

    PacketSizeAdjustRunnable(RtcEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.voiceRunning) {
            engine.voiceEngine.switchPacketSize(true);
        }
    }
}
