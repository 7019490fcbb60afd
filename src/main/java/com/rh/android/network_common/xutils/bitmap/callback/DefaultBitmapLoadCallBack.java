/*
 * Gives the plainest handling of a picture load: the bitmap, or the failure drawable, goes
 * straight into the view through the base class setters, and the start and progress hooks stay
 * empty.
 */
package com.rh.android.network_common.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;

/**
 * Shows the loaded picture in the view, or the failure drawable when loading failed.
 */
public class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

    @Override
    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                BitmapLoadFrom from) {
        setBitmap(container, bitmap);
    }

    @Override
    public void onLoadFailed(T container, String uri, Drawable drawable) {
        // When no failure image is configured the drawable is null, which clears the view, loading
        // drawable included.
        setDrawable(container, drawable);
    }
}
