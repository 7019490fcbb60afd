package com.fenrobex.user.component.photoalbum;

import android.graphics.Bitmap;

import com.fenrobex.user.common.pub.ImageUtil;

import java.io.IOException;

/**
 * Pictures chosen in the photo album, read back for upload.
 */
public class Bimp {

    /** Longest side, in pixels, a chosen picture is read at. */
    private static final int MAX_SIDE = 1000;

    /**
     * The picture file sampled down so its longest side stays near 1000 pixels.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        Bitmap bitmap = ImageUtil.getSmallCompressBitmap(path, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }
}
