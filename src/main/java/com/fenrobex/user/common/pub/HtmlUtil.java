/*
 * Converts HTML strings into styled Spanned text, choosing the Html.fromHtml overload by Android
 * version.
 */
package com.fenrobex.user.common.pub;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.fenrobex.common.utils.CheckUtil;

@SuppressWarnings("deprecation")
public class HtmlUtil {

    public static Spanned fromHtmlPureText(String pInput) {

        // Null or empty input returns null rather than an empty Spanned.
        if (CheckUtil.isEmpty(pInput)) return null;

       String s = pInput.replace(">\r\n\t", ">");


        // API 24 and above use the overload that takes a mode, here legacy mode; older versions
        // only have the single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        } else
            return Html.fromHtml(s);
    }

    private static Spanned fromHtmlTextWithImg(String pInput) {

        MyImageGetter imageGetter = new MyImageGetter();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(pInput, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            // Below API 24 the image getter is not passed, so it only applies on newer devices.
            return Html.fromHtml(pInput);
        }

    }

    static class MyImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {

            return null;
        }

    }
}
