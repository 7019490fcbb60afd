/*
 * Shows a white, content-sized popup with a close icon and two text buttons, each of which opens
 * another screen. The constructor inflates the layout, sets up the window and attaches the
 * listeners. Every listener ends by dismissing the popup, and the two navigation listeners first
 * start their activity from the passed context.
 */
package com.fenrobex.user.module.sugar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.device.activity.camcare.CamcareActivity;
import com.fenrobex.user.module.plus.activity.BindSugarMonitorActivity;

/**
 *
 * 心通益连接蓝牙提示框
 */
@SuppressLint("InflateParams")
public class XtyPopupWindow extends PopupWindow {
    public XtyPopupWindow(final Context context) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_xty_dialog, null);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the back key dismisses it, while outside touches are not set to dismiss
        // it.
        setFocusable(true);
        setContentView(view);
        setOutsideTouchable(false);

        ImageView close = (ImageView) view.findViewById(R.id.img_close);
        TextView  chart = (TextView)view.findViewById(R.id.yapai_img_chart);
        TextView measure = (TextView) view.findViewById(R.id.yapai_img_measure);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XtyPopupWindow.this.dismiss();
            }
        });


        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BindSugarMonitorActivity before dismissing; the Intent names only the
                // target class and carries no extras.
                context.startActivity(new Intent().setClass(context, BindSugarMonitorActivity.class));
                XtyPopupWindow.this.dismiss();
            }
        });


        measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the chart button, opening CamcareActivity with an Intent that
                // names only the target class.
                context.startActivity(new Intent().setClass(context,CamcareActivity.class));
                XtyPopupWindow.this.dismiss();
            }
        });
    }
}
