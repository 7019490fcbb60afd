/*
 * Holds the settings for showing one picture, read by BitmapUtils.display. The pixel format is
 * never null, because the setter maps null back to RGB_565. copy gives each load its own settings
 * object, which shares the same drawables and size.
 */
package com.rh.android.network_common.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.rh.android.network_common.xutils.bitmap.core.BitmapSize;

/**
 * How a picture is shown: the drawables while loading and after a failure, the largest size it
 * is decoded at, and its pixel format.
 */
public class BitmapDisplayConfig {

    /**
     * May be null; then display sets nothing before the load.
     */
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private BitmapSize bitmapMaxSize;
    /**
     * RGB_565 by default; a null set falls back to it, so the getter never returns null.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }

    /**
     * Null when there is no limit.
     */
    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * Null keeps RGB_565.
     */
    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig == null ? Bitmap.Config.RGB_565 : bitmapConfig;
    }

    /**
     * Shallow copy: drawables and size are shared, but setter calls on either object no longer
     * affect the other.
     */
    public BitmapDisplayConfig copy() {
        BitmapDisplayConfig copy = new BitmapDisplayConfig();
        copy.loadingDrawable = loadingDrawable;
        copy.loadFailedDrawable = loadFailedDrawable;
        copy.bitmapMaxSize = bitmapMaxSize;
        copy.bitmapConfig = bitmapConfig;
        return copy;
    }
}
