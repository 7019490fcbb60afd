/*
 * Extends the request bean with image display options: size limits, a bitmap decode config,
 * placeholder and error resource IDs, and the ImageView that receives the result. XutilsManagement
 * reads the decode config, both image IDs, the view and the URL when it loads an image.
 */
package com.rh.android.network_common.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageRequestBean<T> extends HttpRequestBean<T> {
    //图片显示最大宽度 像素
    private int maxWidth;

    //图片显示最大高度 像素
    private int maxHeight;

    //设置图片的颜色类型
    private Bitmap.Config decodeConfig;

    //默认显示的图片ID
    private int defaultImageID;

    //错误显示的图片ID
    private int errorImageID;

    //回调显示到此View中的
    private ImageView imageView;

    /**
     * Only this class-taking constructor exists; the class is passed up as the response class.
     */
    public ImageRequestBean(Class<T> responseClazz) {
        super(responseClazz);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public Bitmap.Config getDecodeConfig() {
        return decodeConfig;
    }

    public void setDecodeConfig(Bitmap.Config decodeConfig) {
        this.decodeConfig = decodeConfig;
    }

    /**
     * Set as the loader's default loading image before each display.
     */
    public int getDefaultImageID() {
        return defaultImageID;
    }

    public void setDefaultImageID(int defaultImageID) {
        this.defaultImageID = defaultImageID;
    }

    public int getErrorImageID() {
        return errorImageID;
    }

    public void setErrorImageID(int errorImageID) {
        this.errorImageID = errorImageID;
    }

    /**
     * For bitmap-only requests XutilsManagement replaces this with a detached ImageView it creates
     * itself.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
