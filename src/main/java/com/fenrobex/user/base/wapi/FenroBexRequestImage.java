/*
 * Describes one image load for the network_common loader. It is an HttpRequestBean typed to Bitmap
 * and exposes, through IImageLoadRequest, the target ImageView, the two image ids and the circular
 * flag. The constructor fixes the result type and copies the log switch from WAPI. The other
 * fields keep their defaults (null view, id 0, not circular) until set.
 */
package com.fenrobex.user.base.wapi;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rh.android.network_common.Interface.IImageLoadRequest;
import com.rh.android.network_common.bean.HttpRequestBean;

/**
 * Image load request: the url of the picture, the view showing it, the images shown while
 * loading and on error, and whether it is cut to a circle.
 */
public class FenroBexRequestImage extends HttpRequestBean<Bitmap> implements IImageLoadRequest {

    private ImageView imageView;
    private int defaultImageID;
    private int errorImageID;
    private boolean circular;

    public FenroBexRequestImage() {
        super(Bitmap.class);
        // The switch is read once here, so changing WAPI's log setting later does not affect
        // requests already built.
        setShowLog(WAPI.isShowLog());
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public int getDefaultImageID() {
        return defaultImageID;
    }

    public void setDefaultImageID(int defaultImageID) {
        this.defaultImageID = defaultImageID;
    }

    @Override
    public int getErrorImageID() {
        return errorImageID;
    }

    public void setErrorImageID(int errorImageID) {
        this.errorImageID = errorImageID;
    }

    @Override
    public boolean isCircular() {
        return circular;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }
}
