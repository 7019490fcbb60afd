/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.video;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.engine.RtcEngineCallback;
import com.netease.nrtc.video.render.CameraCatalog;
import com.netease.nrtc.video.render.VideoResolution;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Video side of the engine: one sender for the local camera and one renderer per remote user.
 * Encoding and decoding need the native video engine, which is absent, so the sender never
 * starts and received packets are only counted.
 */
public class VideoEngine {
    public final CameraCatalog cameraCatalog = new CameraCatalog();
    public final Map<Long, RemoteRenderer> receivers = new HashMap<>();
    public Sender sender;
    public int bitrate;
    public int networkQuality;
    public int protocolVersion;
    public long sentFrames;
    public long receivedFrames;
    public long renderedFrames;
    final Context context;
    final RtcEngineCallback callback;
    private boolean compatMode;
    private SurfaceView localRender;

    public VideoEngine(Context context, RtcEngineCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setCompatMode(boolean compatMode) {
        this.compatMode = compatMode;
    }

    public void setLocalRender(SurfaceView render) {
        this.localRender = render;
    }

    public void setRemoteRender(long userId, SurfaceView render) {
        RemoteRenderer renderer = receivers.get(userId);
        if (renderer != null) {
            renderer.surface = render;
        }
    }

    public boolean startReceive(long userId, int codecIndex, SurfaceView render) {
        RemoteRenderer renderer = receivers.get(userId);
        if (renderer == null) {
            renderer = new RemoteRenderer(userId, codecIndex);
            receivers.put(userId, renderer);
        }
        renderer.surface = render;
        return true;
    }

    public class RemoteRenderer {
        final long userId;
        final int codecIndex;
        SurfaceView surface;

        RemoteRenderer(long userId, int codecIndex) {
            this.userId = userId;
            this.codecIndex = codecIndex;
        }

        /**
         * Without a decoder the packet is dropped.
         */
        public void onPacket(int offset, byte[] data, int timestamp) {
        }

        public void stop() {
            surface = null;
        }
    }

    public class Sender {
        public final NativeEncoder nativeEngine = new NativeEncoder();
        public final AtomicBoolean running = new AtomicBoolean(false);
        final int codecIndex;
        final int cameraId;
        final int rotation;
        final int encodeResolution;
        final SurfaceView preview;
        final SurfaceView render;
        final VideoConfig config;
        final VideoResolution crop;

        public Sender(int codecIndex, int cameraId, int rotation, int encodeResolution, SurfaceView preview,
                      SurfaceView render, VideoConfig config, VideoResolution crop) {
            this.codecIndex = codecIndex;
            this.cameraId = cameraId;
            this.rotation = rotation;
            this.encodeResolution = encodeResolution;
            this.preview = preview;
            this.render = render;
            this.config = config;
            this.crop = crop;
        }

        public boolean start() {
            boolean ok = nativeEngine.acquireRef(false);
            nativeEngine.releaseRef();
            running.set(ok);
            return ok;
        }

        public void stop() {
            running.set(false);
        }
    }

    /**
     * The native encoder; none is loaded, so no reference can be taken.
     */
    public static class NativeEncoder {
        public boolean acquireRef(boolean create) {
            return false;
        }

        public void releaseRef() {
        }

        public void setSendRate(int kbps, int frameRate) {
        }

        public int forceIntraFrame() {
            return -1;
        }
    }
}
