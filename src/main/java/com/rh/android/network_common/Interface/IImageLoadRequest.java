/*
 * BaseManagment.loadImage checks whether the request bean implements this interface; a zero image
 * ID leaves that Glide option unset.
 */
package com.rh.android.network_common.Interface;

import android.widget.ImageView;

/**
 * An image request that names the view to show the picture in: the images shown while loading
 * and on failure (0 for none) and whether the picture is cut to a circle.
 */
public interface IImageLoadRequest {

    ImageView getImageView();

    int getDefaultImageID();

    int getErrorImageID();

    boolean isCircular();
}
