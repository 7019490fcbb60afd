/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a smaller JPEG copy of an image into an output folder.
 */
public class ImageCompressor {
    /** The longer side of a compressed image is at most this many pixels. */
    public static final int MAX_SIDE = 1280;
    public static final int QUALITY = 85;

    private final File mOutDir;

    public ImageCompressor(File outDir) {
        mOutDir = outDir;
    }

    public File getOutDir() {
        return mOutDir;
    }

    /**
     * The output file for a source: the output folder plus "compress_" and the source name, with
     * a .jpg ending.
     */
    public File getCompressOutFile(File source) {
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(mOutDir, "compress_" + base + "_" + Math.abs(source.getAbsolutePath().hashCode()) + ".jpg");
    }

    /**
     * Scales the image down so its longer side is at most {@link #MAX_SIDE}, turns it upright by its
     * EXIF orientation and writes it as JPEG.
     *
     * @return the written file
     * @throws IOException when the source cannot be read as an image or the copy cannot be written
     */
    public File compress(File source) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no image at " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int degrees = readRotation(source);
        Bitmap out = bitmap;
        if (scale < 1f || degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degrees);
            out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (!mOutDir.exists() && !mOutDir.mkdirs()) {
            throw new IOException("cannot create " + mOutDir);
        }
        File target = getCompressOutFile(source);
        OutputStream stream = new FileOutputStream(target);
        try {
            out.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            if (out != bitmap) {
                out.recycle();
            }
            bitmap.recycle();
        }
        return target;
    }

    private static int readRotation(File source) {
        try {
            ExifInterface exif = new ExifInterface(source.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
