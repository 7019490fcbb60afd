/*
 * Loads pictures from addresses and hands them to a caller's callback, which decides how they
 * appear in the view. The config methods change one shared default config. Each display call
 * copies it, shows the loading drawable, builds Glide options from the pixel format and size
 * limit, and reports success or failure back to the callback. pauseTasks and resumeTasks hold back
 * and release every load that the application-wide request manager owns.
 */
package com.rh.android.network_common.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;
import com.rh.android.network_common.xutils.bitmap.callback.BitmapLoadCallBack;
import com.rh.android.network_common.xutils.bitmap.callback.BitmapLoadFrom;
import com.rh.android.network_common.xutils.bitmap.core.BitmapSize;

/**
 * Loads pictures from addresses into views, through Glide (which keeps the memory and disk
 * caches). The configured loading drawable is shown until the picture arrives.
 */
public class BitmapUtils {

    /**
     * Application context, so the loader holds no activity alive, and Glide ties its requests to
     * the application rather than to one screen's lifecycle.
     */
    private final Context context;
    /**
     * Changed by the config methods; display copies it, so a later config change does not alter
     * loads already started.
     */
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    private Drawable drawable(int resId) {
        // Resource id 0 means none, giving null without asking the resources.
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    /**
     * The drawable shown while loading; 0 for none.
     */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(drawable(resId));
        return this;
    }

    /**
     * The drawable shown when loading fails; 0 for none.
     */
    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(drawable(resId));
        return this;
    }

    /**
     * The pixel format pictures are decoded to; null keeps RGB_565.
     */
    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    /**
     * Pictures are decoded at most this large, keeping their proportions.
     */
    public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
        defaultDisplayConfig.setBitmapMaxSize(maxSize);
        return this;
    }

    /**
     * Loads the picture at uri into the container, telling the callback how it goes. An empty
     * uri fails at once.
     */
    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        // The copy fixes this load's settings, even if the defaults change while it is running.
        final BitmapDisplayConfig config = defaultDisplayConfig.copy();
        // The loading drawable is set before onLoadStarted, so the callback already sees it in the
        // view.
        if (config.getLoadingDrawable() != null) {
            callBack.setDrawable(container, config.getLoadingDrawable());
        }
        callBack.onLoadStarted(container, uri, config);
        // An empty or null uri fails after onLoadStarted, with no Glide request made.
        if (TextUtils.isEmpty(uri)) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        // Only ARGB_8888 asks for full colour; every other config, including the RGB_565 default,
        // prefers RGB_565, which takes half the memory per pixel.
        RequestOptions options = RequestOptions.formatOf(config.getBitmapConfig() == Bitmap.Config.ARGB_8888
                ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        // SIZE_ORIGINAL decodes at full size when no usable limit is set.
        int width = Target.SIZE_ORIGINAL;
        int height = Target.SIZE_ORIGINAL;
        BitmapSize maxSize = config.getBitmapMaxSize();
        // Both sides must be above 0. For example, a 200x100 limit on an 800x800 picture:
        // CENTER_INSIDE scales by the tighter ratio, 100/800, toward 100x100, and never enlarges
        // the picture.
        if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
            width = maxSize.getWidth();
            height = maxSize.getHeight();
            options = options.downsample(DownsampleStrategy.CENTER_INSIDE);
        }
        // The target is not bound to the container, so the bitmap goes only to the callback; the
        // source is always reported as URI, even when Glide served it from a cache.
        requestManager().asBitmap().load(uri).apply(options).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callBack.onLoadCompleted(container, uri, resource, config, BitmapLoadFrom.URI);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide's error drawable is ignored; the configured failure drawable, possibly
                // null, is passed on.
                callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            }
        });
    }

    /**
     * Holds back the loads not yet finished, e.g. while a list is flung.
     */
    public void pauseTasks() {
        // Affects every load made through the application manager, not only one list's, until
        // resumeTasks.
        requestManager().pauseRequests();
    }

    public void resumeTasks() {
        requestManager().resumeRequests();
    }

    private RequestManager requestManager() {
        // For the application context Glide returns the same manager each time, so pause and
        // resume reach the loads that display started.
        return Glide.with(context);
    }
}
