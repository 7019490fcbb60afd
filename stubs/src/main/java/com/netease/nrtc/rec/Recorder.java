/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.rec;

import com.netease.nrtc.video.VideoEngine;
import com.netease.nrtc.voice.VoiceEngineManager;

import java.io.File;

/**
 * Records the call into a folder. Recording needs the native encoders, which are absent, so
 * start fails.
 */
public class Recorder {
    public interface Listener {
        void sendRecordData(byte[] bytes, int offset, int size);

        void onRecordWarning(long uid);
    }

    final Listener listener;
    final VideoEngine videoEngine;
    final VoiceEngineManager voiceEngine;
    private boolean recording;

    public Recorder(Listener listener, VideoEngine videoEngine, VoiceEngineManager voiceEngine) {
        this.listener = listener;
        this.videoEngine = videoEngine;
        this.voiceEngine = voiceEngine;
    }

    public synchronized boolean start(String path) {
        recording = path != null && new File(path).isDirectory() && voiceEngine.nativeEngine.acquireRef(false);
        voiceEngine.nativeEngine.releaseRef();
        return recording;
    }

    public synchronized void stop() {
        recording = false;
    }

    public synchronized boolean isRecording() {
        return recording;
    }
}
