/*
 * Starts a uCrop screen for a picked image and reads its result back. onStartCrop turns the path
 * into a Uri, fixes a square crop with no grid, no freestyle cropping and no bottom controls, and
 * writes the crop to the option's destination. It launches from the fragment when one is given,
 * otherwise from an Activity context. onCropFinish then turns the returned Intent into the output
 * Uri.
 */
package com.fenrobex.commonlib.view.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Crop engine of the image picker built on uCrop: crops the picked image into the destination of
 * the crop option, square, without the grid, and returns the cropped image's Uri.
 */
public class BoxingUcrop implements IBoxingCrop {

    private static final int COMPRESSION_QUALITY = 90;

    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig,
                            @NonNull String path, int requestCode) {
        // A path already in content or file Uri form is parsed as it stands; any other string is
        // taken as a file path.
        Uri source = path.startsWith("content:") || path.startsWith("file:")
                ? Uri.parse(path) : Uri.fromFile(new File(path));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(COMPRESSION_QUALITY);
        options.setShowCropGrid(false);
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        UCrop crop = UCrop.of(source, cropConfig.getDestination())
                .withAspectRatio(1, 1)
                .withOptions(options);
        // With no fragment and a context that is not an Activity, nothing starts and no result
        // comes back.
        if (fragment != null) {
            crop.start(context, fragment, requestCode);
        } else if (context instanceof Activity) {
            crop.start((Activity) context, requestCode);
        }
    }

    @Nullable
    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // Null covers a cancelled crop, a missing Intent and an error reported by uCrop.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return null;
        }
        Throwable error = UCrop.getError(data);
        if (error != null) {
            return null;
        }
        return UCrop.getOutput(data);
    }
}
