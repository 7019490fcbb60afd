/*
 * Builds a white, wrap-content popup from layout_yapei_dialog with three actions. The close icon
 * only dismisses. The chart entry opens YpsgChartActivity with an empty Bundle, false and -1. The
 * measure entry starts YpsgActivity from the given context. Every action ends with dismiss(), so
 * the popup never stays open over the screen it launched.
 */
package com.fenrobex.user.module.sugar.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.device.activity.ypsg.YpsgActivity;
import com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity;

public class YapeiPopupWindow extends PopupWindow {

    public YapeiPopupWindow(Context context){

        View view = LayoutInflater.from(context).inflate(R.layout.layout_yapei_dialog, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the window has an opaque white backing behind the
        // inflated layout.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setContentView(view);
        setOutsideTouchable(false);

        ImageView imageColse = (ImageView) view.findViewById(R.id.img_close);
        imageColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Both entries are TextViews despite their image-style field names, so the casts must
        // match the layout's views.
        TextView imageChart = (TextView) view.findViewById(R.id.yapai_img_chart);
        TextView imageMeasure = (TextView) view.findViewById(R.id.yapai_img_measure);

        imageChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                YpsgChartActivity.startActivity(context, bundle, false, -1);
                dismiss();
            }
        });
        imageMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent().setClass(context, YpsgActivity.class));
                dismiss();
            }
        });

    }
}
