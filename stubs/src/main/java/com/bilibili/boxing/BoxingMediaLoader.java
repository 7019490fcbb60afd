/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing;

import android.net.Uri;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

import java.io.File;

/**
 * Holds the image loader the picker shows images with; without one, images are set by Uri.
 */
public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader mLoader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        mLoader = loader;
    }

    public IBoxingMediaLoader getLoader() {
        return mLoader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        if (mLoader != null) {
            mLoader.displayThumbnail(img, absPath, width, height);
        } else {
            img.setImageURI(Uri.fromFile(new File(absPath)));
        }
    }

    public void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback) {
        if (mLoader != null) {
            mLoader.displayRaw(img, absPath, width, height, callback);
            return;
        }
        img.setImageURI(Uri.fromFile(new File(absPath)));
        if (callback != null) {
            if (img.getDrawable() != null) {
                callback.onSuccess();
            } else {
                callback.onFail(new IllegalStateException("cannot show " + absPath));
            }
        }
    }
}
