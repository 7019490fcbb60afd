/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine.rawapi;

/**
 * Debug switches; a null group is left alone.
 */
public class ExperimentalConfig {
    public Jitter jitter;
    public Object apm;
    public Object echo;
    public Object record;
    public Object render;
    public VoeCodec voeCodec;
    public PacketSize packetSize;

    public static class Jitter {
        public int jitter;
    }

    public static class VoeCodec {
        public int codec;
    }

    public static class PacketSize {
        public int size;
    }
}
