/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

/**
 * A crop engine: starts cropping the image at path for a result, and reads the cropped image's
 * Uri back from that result.
 */
public interface IBoxingCrop {
    void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode);

    /**
     * @return the cropped image, or null when cropping failed or was cancelled
     */
    Uri onCropFinish(int resultCode, Intent data);
}
