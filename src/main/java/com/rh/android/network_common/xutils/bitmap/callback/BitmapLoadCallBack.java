/*
 * Receives the stages of a picture load into one view. Subclasses must handle completion and
 * failure; start and progress are optional. setBitmap and setDrawable put an image into an
 * ImageView's picture, or into any other view's background.
 */
package com.rh.android.network_common.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;

/**
 * Told, on the main thread, how loading a picture into a view goes.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /**
     * Called after the loading drawable is shown and before the request; for an empty uri, just
     * before onLoadFailed.
     */
    public void onLoadStarted(T container, String uri, BitmapDisplayConfig config) {
    }

    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                         BitmapLoadFrom from);

    /**
     * @param drawable the configured failure drawable, or null
     */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    /**
     * Shows the bitmap: as the picture of an ImageView, as the background of other views.
     */
    public void setBitmap(T container, Bitmap bitmap) {
        // An ImageView keeps its background and scale type; any other view has its background
        // replaced.
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    /**
     * Shows the drawable: as the picture of an ImageView, as the background of other views.
     */
    public void setDrawable(T container, Drawable drawable) {
        // A null drawable clears the picture or background.
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackgroundDrawable(drawable);
        }
    }
}
