/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * The system audio manager, shared.
 */
public final class AudioVolumeController {
    private static AudioVolumeController instance;

    public final AudioManager audioManager;

    private AudioVolumeController(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioVolumeController getInstance(Context context) {
        if (instance == null) {
            instance = new AudioVolumeController(context.getApplicationContext());
        }
        return instance;
    }

    public void setMode(int mode) {
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }

    public boolean isSpeakerphoneOn() {
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }
}
