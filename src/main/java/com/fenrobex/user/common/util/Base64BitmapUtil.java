/*
 * Converts bitmaps to Base64 JPEG text and back; null in gives null out.
 */
package com.fenrobex.user.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Converts bitmaps to and from Base64 text (JPEG data) for JSON uploads.
 */
public class Base64BitmapUtil {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps no alpha channel, and Base64.DEFAULT puts line breaks into the
        // text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
