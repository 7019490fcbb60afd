/*
 * Static facade that forwards every image request to the GlideImageLoader singleton. When a caller
 * gives no default image id, it fills in R.drawable.default_image. The overloads differ by source
 * (a URL string or a drawable resource id) and by optional width and height. Rounded-corner,
 * listener, cache-clearing and save-to-file calls are forwarded the same way. One overload wraps a
 * universal-image-loader listener in a Glide RequestListener, so callers written for that
 * interface still get success and failure callbacks. The display methods are static and never use
 * getInstance.
 */
package com.fenrobex.user.common.pub;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenrobex.user.R;
import com.fenrobex.user.component.imageloader.GlideImageLoader;

public class ImageLoaderUtil {

    @SuppressWarnings("unused")
    private static final String TAG = "ImageLoaderUtil";
    private final static long discCacheLimitTime = 1296000;// 缓存十五天
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to a partly constructed object.
     */
    private volatile static ImageLoaderUtil instance;

    /**
     * Private so the only instance is the one getInstance creates.
     */
    private ImageLoaderUtil() {
    }

    public static ImageLoaderUtil getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 显示Image
     *
     * @param server  图片服务器地址
     * @param iv_Head 图片控件
     */
    public static void display(String server, ImageView iv_Head, int defalutHeadId) {
        GlideImageLoader.getInstance().display(server, iv_Head, defalutHeadId);
    }

    public static void display(String server, ImageView iv_Head) {
        // Uses R.drawable.default_image as the default image id and delegates to the
        // three-argument String overload.
        display(server, iv_Head, R.drawable.default_image);
    }

    public static void display(@DrawableRes int res, ImageView iv_Head) {
        display(res, iv_Head, R.drawable.default_image);
    }

    public static void display(@DrawableRes int res, ImageView iv_Head, int defalutHeadId) {
        GlideImageLoader.getInstance().display(res, iv_Head, defalutHeadId);
    }

    /**
     * Width and height go through to GlideImageLoader unchanged, with no checks here.
     */
    public static void display(@DrawableRes int res, ImageView iv_Head, int defalutHeadId, int width, int height) {
        GlideImageLoader.getInstance().display(res, iv_Head, defalutHeadId, width, height);
    }

    public static void display(String server, ImageView iv_Head, int defalutHeadId, int width, int height) {
        GlideImageLoader.getInstance().display(server, iv_Head, defalutHeadId, width, height);
    }

    /**
     * 设置圆角
     *
     * @param server  图片服务器地址
     * @param iv_Head 图片控件
     * @param radius  角度
     * @param margin  边距
     * @param listener 监听（未使用）
     */
    public static void displayRoundedCorner(String server, ImageView iv_Head, int radius, int margin, RequestListener listener) {
        displayRoundedCorner(server, iv_Head, radius, margin);
    }

    public static void displayRoundedCorner(String server, ImageView iv_Head, int radius, int margin) {
        GlideImageLoader.getInstance().displayRoundedCorner(server, iv_Head, radius, margin);
    }

    /**
     * 设置圆角
     *
     * @param server  图片服务器地址
     * @param iv_Head 图片控件
     * @param radius  圆角
     * @param margin  边距
     */
    public static void displayRoundedCornerV2(String server, ImageView iv_Head, int radius, int margin) {
        GlideImageLoader.getInstance().displayRoundedCornerV2(server, iv_Head, radius, margin);
    }

    /**
     * Listener 监听显示Image
     *
     * @param server  图片服务器地址
     * @param iv_Head 图片控件
     */
    public static void displayListener(String server, ImageView iv_Head, int defalutHeadId, RequestListener listener) {
        GlideImageLoader.getInstance().displayListener(server, iv_Head, defalutHeadId, listener);
    }

    /**
     * The same with an image-loader listener: told the loaded bitmap when the image is shown, or of the failure.
     */
    public static void displayListener(final String server, final ImageView iv_Head, int defalutHeadId,
                                       final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        // The anonymous RequestListener turns Glide's failure and ready callbacks into
        // onLoadingFailed and onLoadingComplete. It passes the original URL and view, not Glide's
        // model and target.
        displayListener(server, iv_Head, defalutHeadId, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // No failure reason is built from the GlideException, so the listener gets null as
                // its third argument and must accept it.
                listener.onLoadingFailed(server, iv_Head, null);
                // Returning false lets Glide carry on with its own failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only bitmap-backed drawables reach onLoadingComplete. Any other Drawable type
                // produces no callback at all.
                if (resource instanceof BitmapDrawable) {
                    listener.onLoadingComplete(server, iv_Head, ((BitmapDrawable) resource).getBitmap());
                }
                // Returning false means Glide still puts the drawable into the view itself, so the
                // listener only observes the result.
                return false;
            }
        });
    }

    public static void clear() {
        GlideImageLoader.getInstance().clear();
    }

    public static void loadingBitMap(String url, String savePath){
        GlideImageLoader.getInstance().loadingBitMapIntoFile(url,savePath);
    }
}
