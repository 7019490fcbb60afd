/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import com.netease.nrtc.video.render.VideoResolution;

import java.util.ArrayList;
import java.util.List;

/**
 * Device and network facts the engine bases its choices on.
 */
public final class EngineUtils {
    /**
     * Screen aspect ratios by the index exchanged with the peer.
     */
    public static List<VideoResolution> screenResolutions;

    private EngineUtils() {
    }

    public static synchronized void initScreenResolutions() {
        List<VideoResolution> list = new ArrayList<>();
        list.add(new VideoResolution(4f / 3f));
        list.add(new VideoResolution(16f / 9f));
        list.add(new VideoResolution(18f / 9f));
        screenResolutions = list;
    }

    /**
     * Index into screenResolutions of the ratio nearest to width x height.
     */
    public static int getScreenResolution(int width, int height) {
        if (screenResolutions == null) {
            initScreenResolutions();
        }
        float ratio = (float) Math.max(width, height) / Math.max(1, Math.min(width, height));
        int best = 0;
        for (int i = 1; i < screenResolutions.size(); i++) {
            if (Math.abs(screenResolutions.get(i).ratio - ratio) < Math.abs(screenResolutions.get(best).ratio - ratio)) {
                best = i;
            }
        }
        return best;
    }

    public static SurfaceView createSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public static boolean hasApiLevel(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * 1 to 5 from the number of processors: more cores, higher level.
     */
    public static int getDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        return Math.max(1, Math.min(5, (cores + 1) / 2));
    }

    /**
     * 0 none, 1 2G, 2 3G, 3 4G, 10 Wi-Fi; a smaller number is a slower network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 10;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 2;
        }
    }
}
