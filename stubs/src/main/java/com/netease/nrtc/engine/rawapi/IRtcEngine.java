/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine.rawapi;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.engine.RtcEngineImpl;
import com.netease.nrtc.sdk.toolbox.ScreenLocker;

public abstract class IRtcEngine {

    /**
     * Builds the engine. Its native libraries cannot be loaded here, which is reported as an
     * exception rather than a link error.
     */
    public static IRtcEngine create(Context context, String logPath) throws Exception {
        try {
            return new RtcEngineImpl(context, logPath);
        } catch (UnsatisfiedLinkError e) {
            throw new Exception("RTC engine unavailable: " + e.getMessage(), e);
        }
    }

    public static String version() {
        return "0.0.0-standin";
    }

    public abstract void setObserver(IRtcEventHandler handler);

    public abstract boolean joinChannel();

    public abstract void leaveChannel();

    public abstract void rejoinChannel();

    public abstract void dispose();

    public abstract int setVideoBitrate(int kbps);

    public abstract int setVoiceBitrate(int source);

    public abstract int setVoicePacketSize(int size);

    public abstract boolean isVoiceRunning();

    public abstract boolean isVideoRunning();

    public abstract void setRtcConfig(RtcConfig config);

    public abstract void setScreenLocker(ScreenLocker locker);

    public abstract void setExperimentalConfig(ExperimentalConfig config);

    public abstract void setLocalExtraConfigPath(String path);

    public abstract void setCapturePreview(SurfaceView s);

    public abstract void setDeviceOrientation(int deviceOrientation);

    public abstract boolean setVideoMute(boolean mute);

    public abstract boolean setUserVideoMuted(long user, boolean muted);

    public abstract boolean switchToVideoMode();

    public abstract boolean switchToAudioMode();

    public abstract void switchRender(long a, long b);

    public abstract void switchCamera();

    public abstract SurfaceView getSurfaceRender(long userId);

    public abstract void setAudioMode(int mode);

    public abstract boolean speakerEnabled();

    public abstract int getAudioMode();

    public abstract void setSpeaker(boolean enabled);

    public abstract void adjustVolumeRaise();

    public abstract void adjustVolumeLower();

    public abstract boolean audioMuteEnabled();

    public abstract void setAudioMute(boolean mute);

    public abstract boolean hasMultipleCameras();

    public abstract boolean isReceivingVideo();

    public abstract boolean isSendingVideo();

    public abstract boolean frontCameraIsSet();

    public abstract boolean videoMuteEnabled();

    public abstract StatisticInfo getStatistic();

    public abstract int getRtcMode();

    public abstract boolean isRecording();

    public abstract boolean startRecorder();

    public abstract void stopRecorder();
}
