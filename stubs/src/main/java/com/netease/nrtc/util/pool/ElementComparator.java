/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.util.pool;

import com.netease.nrtc.video.packet.Packet;

import java.util.Comparator;

/**
 * Orders pooled packets by buffer size, smallest first.
 */
final class ElementComparator implements Comparator<Packet> {
    @Override
    public int compare(Packet a, Packet b) {
        return Integer.compare(a.buffer.length, b.buffer.length);
    }
}
