/*
 * Loads images from an address or a drawable into an ImageView through GlideApp, and skips views
 * whose activity is closing. Every display call builds its options from defaultOptions, adds a
 * size or a corner transform where asked, and ties the request to the view's context. clear and
 * loadingBitMapIntoFile use the application context instead, and loadingBitMapIntoFile runs on its
 * own thread.
 */
package com.fenrobex.user.component.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.common.util.MyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Loads images into views with Glide. The default image id given with a call is the placeholder,
 * the error image and the image for a null address.
 */
public class GlideImageLoader {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile GlideImageLoader instance;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // The second check inside the lock stops two threads that both saw null from making two
        // instances.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    private RequestOptions defaultOptions(@DrawableRes int defaultRes) {
        RequestOptions options = new RequestOptions();
        // A resource id of 0 is never valid, so 0 here stands for no default image.
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
        }
        return options;
    }

    /**
     * A view whose activity is finishing or destroyed gets no new request, Glide would refuse it.
     */
    private boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        // Only an Activity context is checked; any other kind of context passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older systems rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    public void display(String url, ImageView imageView, @DrawableRes int defaultRes) {
        if (canLoad(imageView)) {
            // with(context) binds the request to that context's lifecycle, so the request stops
            // when the activity does.
            GlideApp.with(imageView.getContext()).load(url).apply(defaultOptions(defaultRes)).into(imageView);
        }
    }

    public void display(@DrawableRes int res, ImageView imageView, @DrawableRes int defaultRes) {
        if (canLoad(imageView)) {
            GlideApp.with(imageView.getContext()).load(res).apply(defaultOptions(defaultRes)).into(imageView);
        }
    }

    /**
     * Loads at the given size; a width or height of 0 or less keeps the view's size.
     */
    public void display(@DrawableRes int res, ImageView imageView, @DrawableRes int defaultRes, int width, int height) {
        if (canLoad(imageView)) {
            GlideApp.with(imageView.getContext()).load(res).apply(sizedOptions(defaultRes, width, height))
                    .into(imageView);
        }
    }

    public void display(String url, ImageView imageView, @DrawableRes int defaultRes, int width, int height) {
        if (canLoad(imageView)) {
            GlideApp.with(imageView.getContext()).load(url).apply(sizedOptions(defaultRes, width, height))
                    .into(imageView);
        }
    }

    private RequestOptions sizedOptions(@DrawableRes int defaultRes, int width, int height) {
        RequestOptions options = defaultOptions(defaultRes);
        // Both sizes must be positive: e.g. 200×0 loads at the view's own size.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        return options;
    }

    /**
     * Rounds the corners of the image as it is, e.g. a radius of 150 px makes a head photo round.
     */
    public void displayRoundedCorner(String url, ImageView imageView, int radius, @DrawableRes int defaultRes) {
        if (canLoad(imageView)) {
            RequestOptions options = defaultOptions(defaultRes);
            if (radius > 0) {
                options = options.transform(new RoundedCorners(radius));
            }
            GlideApp.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Crops the image to fill the view first, then rounds the corners.
     */
    public void displayRoundedCornerV2(String url, ImageView imageView, int radius, @DrawableRes int defaultRes) {
        if (canLoad(imageView)) {
            RequestOptions options = defaultOptions(defaultRes);
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that fills the view; a radius of 0 only crops.
            options = radius > 0
                    ? options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)))
                    : options.centerCrop();
            GlideApp.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void displayListener(String url, ImageView imageView, @DrawableRes int defaultRes, RequestListener listener) {
        if (canLoad(imageView)) {
            RequestBuilder builder = GlideApp.with(imageView.getContext()).load(url).apply(defaultOptions(defaultRes));
            // A null listener is not attached.
            if (listener != null) {
                builder = builder.listener(listener);
            }
            builder.into(imageView);
        }
    }

    /**
     * Empties the memory cache.
     */
    public void clear() {
        // Glide's clearMemory must run on the main thread, so call this from UI code.
        GlideApp.get(MyApplication.getInstance().getApplicationContext()).clearMemory();
    }

    /**
     * Downloads the image on a background thread and writes it to savePath as JPEG; a failure is
     * only logged.
     */
    public void loadingBitMapIntoFile(final String url, final String savePath) {
        // The application context keeps the background load from being tied to an activity that
        // may close first.
        final Context context = MyApplication.getInstance().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until the bitmap is ready, which is why this runs on a
                    // new thread and not on the main one.
                    Bitmap bitmap = GlideApp.with(context).asBitmap().load(url).submit().get();
                    File file = new File(savePath);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // finally closes the stream even when compress throws, and the outer catch
                    // then logs the error.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // JPEG at quality 100; any transparency in the image is lost.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    // Nothing reaches the caller on success or failure, only this log line.
                    MyUtil.showLog("GlideImageLoader.loadingBitMapIntoFile failed: url = " + url + " ; " + e);
                }
            }
        }, "image-save").start();
    }
}
