/*
 * Builds square thumbnail ImageViews for a LinearLayout and computes body mass index and
 * waist-to-hip ratio, each rounded to one decimal place by formatting with DecimalFormat and
 * reading the text back through StringUtil.StrTrimFloat.
 */
package com.fenrobex.user.module.sugarmore.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SugarMoreUtil {

    public static ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels, truncated here to int, and the height copies it so the view
        // is square; leftMargin 2 is raw pixels, and weight 1 shares spare row space evenly among
        // sibling images.
        layoutParams.width = (int) context.getResources().getDimension(
                R.dimen.pic_size_64);
        layoutParams.height = layoutParams.width;
        layoutParams.leftMargin = 2;
        layoutParams.weight = 1;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(true);
        return imageView;
    }

    /**
     * 体重指数计算公式：bmi=体重(kg)/身高(m)²
     */
    public static float getBMI(float height, float weight) {
        // Locale.US keeps a dot as the decimal separator on any device, and the "###.0" pattern
        // has no required integer digit, so 0 formats as ".0".
        DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
        // Height arrives in centimetres, so 170 becomes 1.7 m; 65 kg then gives 65 / 2.89 ≈ 22.49,
        // formatted as "22.5".
        float heightM = height / 100.0f;
        float bmi = 0.0f;
        if (heightM * heightM != 0) {
            bmi = weight / (heightM * heightM);
        }
        bmi = StringUtil.StrTrimFloat(df.format(bmi));
        return bmi;
    }

    /**
     * 腰臀比计算公式：腰围（单位：厘米）/臀围（单位：厘米）
     */
    public static float getWhr(float waist, float pelvis) {
        DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
        float whr = 0.0f;
        if (pelvis != 0) {
            // Waist 80 and pelvis 95 give about 0.842, formatted as ".8"; a zero pelvis skips the
            // division and formats 0.
            whr = waist / pelvis;
        }
        whr = StringUtil.StrTrimFloat(df.format(whr));
        return whr;
    }
}
