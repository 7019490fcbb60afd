/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine.rawapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Traffic and voice figures of the last call.
 */
public class StatisticInfo {
    public final TrafficStat trafficStat = new TrafficStat();
    public final VoEStatTX voEStatTX = new VoEStatTX();
    public final Map<Long, VoEStatRX> voEStatRXMap = new HashMap<>();

    public static class TrafficStat {
        public long RX;
        public long TX;
    }

    public static class VoEStatTX {
        public int record;
        public int receive;
    }

    public static class VoEStatRX {
        public int gap;
        public int out;
        public int freeze;
    }

    @Override
    public String toString() {
        return "traffic rx:" + trafficStat.RX + " tx:" + trafficStat.TX + ", voice record:" + voEStatTX.record
                + " receive:" + voEStatTX.receive + ", receivers:" + voEStatRXMap.size();
    }
}
