/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.sdk.toolbox.ScreenLocker;
import com.netease.nrtc.util.AudioVolumeController;

/**
 * Speaker, earpiece and volume routing of a call, through the system audio manager.
 */
public class AudioRouter {
    public interface Listener {
        void onAudioRouteChanged(boolean isRecordEnabled);
    }

    public static class ProximityController {
        public ScreenLocker screenLocker;
    }

    public final Context context;
    final Listener listener;
    public final ProximityController proximityController = new ProximityController();
    public RtcConfig.ClientOptionalParam clientOptionalParam;
    public int rtcType;
    public boolean headsetConnected;
    public boolean routingActive;
    public Boolean savedSpeaker;

    public AudioRouter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    private AudioManager manager() {
        return AudioVolumeController.getInstance(context).audioManager;
    }

    /**
     * 0 normal, 1 ringtone, 2 in call, 3 in communication, as the system reports.
     */
    public int getAudioMode() {
        AudioManager manager = manager();
        return manager == null ? 0 : manager.getMode();
    }

    public boolean isSpeakerOn() {
        return AudioVolumeController.getInstance(context).isSpeakerphoneOn();
    }

    /**
     * A null choice keeps the current route.
     */
    public void setSpeakerOn(Boolean on) {
        AudioManager manager = manager();
        if (on == null || manager == null) {
            return;
        }
        manager.setSpeakerphoneOn(on);
        routingActive = true;
        listener.onAudioRouteChanged(false);
    }

    public int getRingVolume() {
        return volume(AudioManager.STREAM_RING);
    }

    public void setRingVolume(int volume) {
        setVolume(AudioManager.STREAM_RING, volume);
    }

    public int getCallVolume() {
        return volume(AudioManager.STREAM_VOICE_CALL);
    }

    public void setCallVolume(int volume) {
        setVolume(AudioManager.STREAM_VOICE_CALL, volume);
    }

    public void stop() {
        routingActive = false;
        savedSpeaker = null;
    }

    private int volume(int stream) {
        AudioManager manager = manager();
        return manager == null ? 0 : manager.getStreamVolume(stream);
    }

    private void setVolume(int stream, int volume) {
        AudioManager manager = manager();
        if (manager != null) {
            int max = manager.getStreamMaxVolume(stream);
            manager.setStreamVolume(stream, Math.max(0, Math.min(max, volume)), 0);
        }
    }
}
