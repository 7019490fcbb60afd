package com.fenrobex.user.module.device.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrobex.user.module.sugar.util.SugarUtil;

public class OTGRecevier extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {// 接受OTG设备插入广播
            synchronized (this) {
                SugarUtil.setOTGSearchedState(true);
                String path = intent.getDataString();
                if (!TextUtils.isEmpty(path)) {
                    // A data string without "//" is sent as "", so the service stops itself at
                    // once.
                    String[] spilt = path.split("//");
                    if (spilt.length >= 2) {
                        path = spilt[1];
                    } else {
                        path = "";
                    }
                    Intent i = new Intent();
                    i.setClass(context, GluDataAnalysisService.class);
                    i.putExtra("path", path);
                    context.startService(i);
                }

            }
        }
        if (Intent.ACTION_MEDIA_EJECT.equals(action)) {// 接受OTG设备移除广播
            synchronized (this) {
            }

        }

    }
}
