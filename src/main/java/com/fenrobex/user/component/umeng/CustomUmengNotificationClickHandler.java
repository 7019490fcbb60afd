/*
 * Handles taps and dismissals on push notifications. Dismissals are reported to the SDK tracker,
 * URL messages open the in-app web view, and activity messages go to UmengUtil.handleMsgClick for
 * routing. Auto-update, app launch and custom actions are logged and then left to the SDK's
 * default handling.
 */
package com.fenrobex.user.component.umeng;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class CustomUmengNotificationClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dismissNotification(Context context, UMessage uMessage) {
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomUmengNotificationClickHandler.dismissNotification.[context, uMessage = " + UmengUtil.getInstance().printUMessage(uMessage));
        // super is not called here; the dismissal is only logged and tracked.
        UTrack.getInstance(MyApplication.getInstance().getApplicationContext()).trackMsgDismissed(uMessage);
    }

    @Override
    public void autoUpdate(Context context, UMessage uMessage) {
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomUmengNotificationClickHandler.autoUpdate.[context, uMessage = " + UmengUtil.getInstance().printUMessage(uMessage));
        super.autoUpdate(context, uMessage);
    }

    @Override
    public void openUrl(Context context, UMessage uMessage) {
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomUmengNotificationClickHandler.openUrl.[context, uMessage = " + UmengUtil.getInstance().printUMessage(uMessage));
        // An empty URL is ignored. The page starts in a new task because a notification's context
        // is not an activity, and a null title becomes an empty string.
        if (CheckUtil.isNotEmpty(uMessage.url)) {
            ShopWebViewActivityV2.startWithFalg(context, uMessage.url, uMessage.title == null ? "" : uMessage.title, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public void openActivity(Context context, UMessage uMessage) {
        String subActivity = uMessage.activity;
        UmengUtil.getInstance().handleMsgClick(context, subActivity, uMessage.title, uMessage.extra,true);
    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomUmengNotificationClickHandler.launchApp.[context, uMessage = " + UmengUtil.getInstance().printUMessage(uMessage));
        super.launchApp(context, uMessage);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomUmengNotificationClickHandler.dealWithCustomAction.[context, uMessage = " + UmengUtil.getInstance().printUMessage(uMessage));
        super.dealWithCustomAction(context, uMessage);
    }
}
