/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.netease.nrtc.engine.RtcEngineCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * Voice side of the engine: the receive channels per peer and the native voice engine, which is
 * absent here (acquireRef always fails).
 */
public class VoiceEngineManager {
    public final NativeEngine nativeEngine = new NativeEngine();
    public final DeviceConfig deviceConfig = new DeviceConfig();
    public DeviceController deviceController;
    final Context context;
    final RtcEngineCallback callback;
    private final Set<Long> channels = new HashSet<>();
    private final Set<Long> receiving = new HashSet<>();
    private boolean mute;
    private int jitter;
    private boolean longPackets;

    public VoiceEngineManager(Context context, RtcEngineCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public synchronized void createChannel(long uid) {
        channels.add(uid);
    }

    public synchronized void deleteChannel(long uid) {
        channels.remove(uid);
        receiving.remove(uid);
    }

    public synchronized void startReceiving(long uid) {
        if (channels.contains(uid)) {
            receiving.add(uid);
        }
    }

    public synchronized void stopReceiving(long uid) {
        receiving.remove(uid);
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Returns 0 when the packet length changed, -1 when it already was that length.
     */
    public int switchPacketSize(boolean longer) {
        if (longPackets == longer) {
            return -1;
        }
        longPackets = longer;
        return 0;
    }

    public static class DeviceConfig {
        public int recordSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        public int playbackStream = AudioManager.STREAM_VOICE_CALL;
        public int deviceMode = AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * Microphone and speaker threads; they need the native engine to start.
     */
    public class DeviceController {
        private boolean running;

        public boolean isRunning() {
            return running;
        }

        public boolean start() {
            running = nativeEngine.acquireRef(false);
            nativeEngine.releaseRef();
            return running;
        }

        public void stop() {
            running = false;
        }
    }

    /**
     * The native voice engine. None is loaded, so no reference can be taken and every call
     * reports failure.
     */
    public static class NativeEngine {
        public boolean acquireRef(boolean create) {
            return false;
        }

        public void releaseRef() {
        }

        public int init(boolean aec, boolean ns, boolean agc, int recordSource, int playbackStream, int deviceMode) {
            return -1;
        }

        public boolean isMute() {
            return false;
        }

        public boolean getSendChannelStatistics(int[] stats) {
            return false;
        }

        public boolean getReceiveChannelStatistics(long uid, int[] stats) {
            return false;
        }

        public void setSendCodecRate(long rate) {
        }

        public void setSendCodec(int codecId, int sampleRate, int packetTime, int channels, int bitrate) {
        }

        public void setEngineManualMode(int codecId, int sampleRate) {
        }

        public void setAecmMode(int mode) {
        }

        public void enableApmDump() {
        }

        public void enableLocalReceive() {
        }

        public void enableRecordDump() {
        }

        public void enableRenderDump() {
        }

        public int startSend() {
            return -1;
        }

        public int stopSend() {
            return -1;
        }

        public int startPlayout() {
            return -1;
        }

        public int stopPlayout() {
            return -1;
        }

        public void startPlayoutOnChannel(long uid) {
        }

        public void stopPlayoutOnChannel(long uid) {
        }

        public void receivePacket(long uid, byte[] data, int offset, int length, long timestamp) {
        }
    }
}
