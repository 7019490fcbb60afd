/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Avatar bitmaps already loaded, by URL. Nothing is downloaded here.
 */
public class ImageLoaderKit {
    private static final Map<String, Bitmap> cache = new HashMap<>();

    public static synchronized void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    /**
     * The cached bitmap scaled to the two dimension resources, or null when not cached.
     */
    public static synchronized Bitmap getBitmapFromCache(String url, int dimenX, int dimenY) {
        Bitmap bitmap = cache.get(url);
        if (bitmap == null || NimUIKit.getContext() == null) {
            return bitmap;
        }
        int width = NimUIKit.getContext().getResources().getDimensionPixelSize(dimenX);
        int height = NimUIKit.getContext().getResources().getDimensionPixelSize(dimenY);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
