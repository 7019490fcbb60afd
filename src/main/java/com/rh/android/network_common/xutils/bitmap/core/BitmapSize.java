/*
 * Immutable pair of pixel dimensions; BitmapUtils applies it as a limit only when both sides are
 * above 0.
 */
package com.rh.android.network_common.xutils.bitmap.core;

/**
 * A size in pixels; 0 means no limit.
 */
public class BitmapSize {

    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
