/*
 * Prepares photos for upload in steps that can be chained. decodeSampled reads only the bounds
 * first, then decodes at a power-of-two sample size. resizeImage scales a bitmap to a longest
 * side, and compress lowers the JPEG quality until the bytes fit the limit. The rounded-corner
 * helpers mask a bitmap with a round rectangle, and Uri paths are resolved through
 * ChooseImageUtils.
 */
package com.fenrobex.user.common.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for photos picked or taken before upload.
 */
public class ImageUtil {

    /**
     * Longest side, in pixels, a photo is decoded at; larger photos are sampled down.
     */
    private static final int MAX_DECODE_SIDE = 1600;
    /**
     * Size a compressed photo is brought under.
     */
    private static final int MAX_COMPRESS_BYTES = 200 * 1024;

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect and the bytes can be far larger than
        // the JPEG from compress.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Decodes the picture file, sampled down so its longest side stays near 1600 pixels. Null when
     * it is no picture.
     */
    public static Bitmap loadBitmapFromFile(String path) {
        return decodeSampled(path, MAX_DECODE_SIDE, MAX_DECODE_SIDE);
    }

    /**
     * Decodes the picture file sampled down to about the given size.
     */
    public static Bitmap getSmallCompressBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampled(path, reqWidth, reqHeight);
    }

    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated and only outWidth and outHeight are filled. A
        // zero or negative size means the file is no picture or cannot be read.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        // The flag must be cleared for the second pass, or decodeFile would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles the sample size while halving once more still meets both requested sides, so the
        // decoded size never drops below the request. E.g. 6000x4000 for 1600x1600: size 2 gives
        // 3000x2000, then 4000 / 4 = 1000 < 1600 stops the loop, so the result is 2.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Scales the bitmap so its longest side is at most maxSide pixels, keeping its proportions.
     * Smaller bitmaps are returned as they are.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int maxSide) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        // A bitmap already small enough, or a maxSide of 0 or less, comes back as the same object
        // rather than a copy.
        if (longest <= maxSide || maxSide <= 0) {
            return bitmap;
        }
        // E.g. 4000x3000 with maxSide 1000 gives scale 0.25 and 1000x750. Math.max(1, ...) keeps a
        // very thin side from rounding to 0.
        float scale = maxSide / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality until it is under 200 KB (or the
     * quality reaches 10), and decodes the result.
     */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, ... 10, so there are at most ten encodes. At 10 the loop
        // stops even when the bytes are still over 200 KB.
        while (out.size() > MAX_COMPRESS_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The returned bitmap is newly decoded from the JPEG bytes and carries its compression
        // artefacts.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * A copy of the bitmap with rounded corners of the given radius in pixels.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the cut corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The round rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels only
        // where the mask was painted, which leaves the corners empty.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The file path of a picked picture's Uri; null when there is none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return ChooseImageUtils.getPath(context, uri);
    }

    /**
     * The drawable resource drawn with rounded corners of the given radius in pixels.
     */
    public static Drawable getRoundedCornerDrawable(Context context, int resId, float radius) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource gives null for drawables that are not bitmaps, such as XML shapes or
        // vectors; those are returned without rounding.
        if (bitmap == null) {
            return context.getResources().getDrawable(resId);
        }
        return new BitmapDrawable(context.getResources(), getRoundedCornerBitmap(bitmap, radius));
    }
}
