/*
 * Displays local image files for the media picker by turning an absolute path into a file URI and
 * loading it with Glide. Both display methods share one set of default options: the default image
 * as placeholder, error and fallback drawable, plus an optional size override. displayRaw also
 * reports the outcome to the picker's callback.
 */
package com.fenrobex.user.component.boxing;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenrobex.user.R;
import com.fenrobex.user.component.imageloader.GlideApp;

/**
 * The implement of {@link IBoxingMediaLoader}, which uses glide to load images.
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    /**
     * Loads asynchronously into the view; any exception thrown while building or starting the
     * request is printed and swallowed, so the view keeps whatever it showed before.
     */
    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        String uri;
        try {
            uri = "file://" + absPath;

            RequestOptions options = getDefaultOptions();

            // Override only when both sizes are positive; for example 0 x 200 skips it and Glide
            // sizes the image to the view instead.
            if (width > 0 && height > 0) {
                options = options.override(width, height);
            }

            GlideApp.with(img.getContext()).load(uri).apply(options).into(img);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh RequestOptions object on each call, so one caller's override never leaks into
     * another's options.
     */
    private RequestOptions getDefaultOptions() {
        return new RequestOptions().centerCrop().centerCrop().error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .placeholder(R.drawable.default_image);
    }

    /**
     * Same request as displayThumbnail but with a listener that sets the image itself and forwards
     * success or failure to the callback.
     */
    @Override
    public void displayRaw(@NonNull final ImageView img, @NonNull String absPath, int width, int height,
                           final IBoxingCallback callback) {
        String uri = "file://" + absPath;
        RequestOptions options = getDefaultOptions();

        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        GlideApp.with(img.getContext())
                .load(uri)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled, so the target is not
                        // given the error drawable; with no callback, Glide's default error
                        // handling runs.
                        if (callback != null) {
                            callback.onFail(e);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true stops Glide from setting the resource on the target,
                        // which is why the drawable is set by hand first; without a callback,
                        // Glide sets it normally.
                        if (resource != null && callback != null) {
                            img.setImageDrawable(resource);
                            callback.onSuccess();
                            return true;
                        }
                        return false;
                    }
                }).into(img);

    }
}
