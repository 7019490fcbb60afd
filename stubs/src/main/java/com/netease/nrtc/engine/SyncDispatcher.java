/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Exchanges the call state (mute, camera, mode, recording) with the peers as short text
 * commands "type:muted:video:rtcType:recording".
 */
public class SyncDispatcher {
    public interface Listener {
        void onCameraStatusChange(long userId, boolean isCameraOn);

        void onMuteStatusChange(long userId, boolean isAudioMuted);

        void onRecordStatusChange(long userId, boolean isRecording);

        void onRtcModeChange(long userId, int type);

        void sendCommand(String msg, long clientId);
    }

    public enum SyncType {
        SYNC_ALL_STATUS,
        SYNC_AUDIO_MUTE,
        SYNC_VIDEO_CAMERA,
        SYNC_MODE,
        SYNC_RECORD,
        REQ_VIDEO_KEY_FRAME
    }

    public static class SyncState {
        final boolean audioMuted;
        final boolean videoEnabled;
        final int rtcType;
        final boolean recording;

        public SyncState(boolean audioMuted, boolean videoEnabled, int rtcType, boolean recording) {
            this.audioMuted = audioMuted;
            this.videoEnabled = videoEnabled;
            this.rtcType = rtcType;
            this.recording = recording;
        }
    }

    private final Listener listener;
    private final Set<Long> knownUsers = new HashSet<>();
    private boolean stopped;

    public SyncDispatcher(Listener listener) {
        this.listener = listener;
    }

    public synchronized void reset() {
        knownUsers.clear();
        stopped = false;
    }

    public synchronized void stop() {
        stopped = true;
    }

    public synchronized void removeUser(long userId) {
        knownUsers.remove(userId);
    }

    public void send(SyncType type, SyncState state, List<Long> to) {
        if (stopped) {
            return;
        }
        String msg = type.ordinal() + ":" + flag(state.audioMuted) + ":" + flag(state.videoEnabled) + ":"
                + state.rtcType + ":" + flag(state.recording);
        for (Long user : to) {
            listener.sendCommand(msg, user);
        }
    }

    public void onReceive(String content, long userId) {
        if (stopped || TextUtils.isEmpty(content)) {
            return;
        }
        String[] parts = content.split(":");
        if (parts.length != 5) {
            return;
        }
        SyncType type;
        try {
            type = SyncType.values()[Integer.parseInt(parts[0])];
        } catch (RuntimeException e) {
            return;
        }
        synchronized (this) {
            knownUsers.add(userId);
        }
        boolean all = type == SyncType.SYNC_ALL_STATUS;
        if (all || type == SyncType.SYNC_AUDIO_MUTE) {
            listener.onMuteStatusChange(userId, "1".equals(parts[1]));
        }
        if (all || type == SyncType.SYNC_VIDEO_CAMERA) {
            listener.onCameraStatusChange(userId, "1".equals(parts[2]));
        }
        if (all || type == SyncType.SYNC_MODE) {
            listener.onRtcModeChange(userId, Integer.parseInt(parts[3]));
        }
        if (all || type == SyncType.SYNC_RECORD) {
            listener.onRecordStatusChange(userId, "1".equals(parts[4]));
        }
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }
}
