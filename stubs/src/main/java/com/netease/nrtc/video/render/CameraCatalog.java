/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.video.render;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's cameras as the system lists them.
 */
public class CameraCatalog {
    public static class CameraEntry {
        public final int id;
        /** 0 back, 1 front. */
        public final int facing;

        CameraEntry(int id, int facing) {
            this.id = id;
            this.facing = facing;
        }
    }

    public final List<CameraEntry> cameras = new ArrayList<>();

    public CameraCatalog() {
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            cameras.add(new CameraEntry(i, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0));
        }
    }

    public boolean hasFrontCamera() {
        for (CameraEntry entry : cameras) {
            if (entry.facing == 1) {
                return true;
            }
        }
        return false;
    }
}
