/*
 * Extends the push SDK's message handler so that incoming messages obey the app's push on/off
 * switch read from UmengUtil.isPushEnable, and logs each callback's message through printUMessage.
 * Notification and custom messages reach the SDK's default handling only while that switch is
 * true. getNotification returns the SDK's notification in that case and otherwise builds one from
 * a custom RemoteViews layout. The class also creates a foreground notification channel and posts
 * a bare notification on it, on Android 8.0 and later.
 */
package com.fenrobex.user.component.umeng;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.RemoteViews;

import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.common.util.MyUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class CustomMessageHandle extends UmengMessageHandler {
    private static final int CUSTOM_NOTICATION_BUILDER_ID = 1;

    @Override
    public void setPrevMessage(UMessage uMessage) {
        super.setPrevMessage(uMessage);
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomMessageHandle.setPrevMessage.[uMessage] " + UmengUtil.getInstance().printUMessage(uMessage));
    }

    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        super.handleMessage(context, uMessage);
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomMessageHandle.handleMessage.[context, uMessage] " + UmengUtil.getInstance().printUMessage(uMessage));
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        // The switch is read again for every message, so a change made through enablePush applies
        // to the next message without registering the handler again.
        boolean isShowNotificationMessage = UmengUtil.getInstance().isPushEnable();
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomMessageHandle.dealWithNotificationMessage.[context, uMessage] " + UmengUtil.getInstance().printUMessage(uMessage));
        // When push is off, super is skipped and the message gets no further handling in this
        // method.
        if (isShowNotificationMessage) {
            super.dealWithNotificationMessage(context, uMessage);
        }
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
        boolean isShowNotificationMessage = UmengUtil.getInstance().isPushEnable();
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomMessageHandle.dealWithCustomMessage.[context, uMessage] " + UmengUtil.getInstance().printUMessage(uMessage));
        if (isShowNotificationMessage) {
            super.dealWithCustomMessage(context, uMessage);
        }
        // The click or dismissal is reported to the tracker whether or not the message was passed
        // on above. clickOrDismiss true counts as a click and false as a dismissal.
        if (uMessage.clickOrDismiss) {
            UTrack.getInstance(MyApplication.getInstance().getApplicationContext()).trackMsgClick(uMessage);
        } else {
            UTrack.getInstance(MyApplication.getInstance().getApplicationContext()).trackMsgDismissed(uMessage);
        }
    }


    @Override
    public PendingIntent getClickPendingIntent(Context context, UMessage uMessage) {
        // The SDK's intent is returned unchanged; this override only adds logging.
        PendingIntent intent = super.getClickPendingIntent(context, uMessage);
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomMessageHandle.getClickPendingIntent.[context, uMessage " + UmengUtil.getInstance().printUMessage(uMessage) + " ; intent = " + intent);
        return intent;
    }

    @Override
    public PendingIntent getDismissPendingIntent(Context context, UMessage uMessage) {
        PendingIntent pendingIntent = super.getDismissPendingIntent(context, uMessage);
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomMessageHandle.getDismissPendingIntent.[context, uMessage = " + UmengUtil.getInstance().printUMessage(uMessage) + " ; intent = " + pendingIntent);
        return pendingIntent;

    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        boolean isShowNotificationMessage = UmengUtil.getInstance().isPushEnable();
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomMessageHandle.getNotification.[context, msg] isShowNotificationMessage = " + isShowNotificationMessage + " ; " + UmengUtil.getInstance().printUMessage(msg) + " ");
        // With push enabled the SDK builds the notification. The custom layout below is used only
        // when the switch is off.
        if (isShowNotificationMessage) {
            return super.getNotification(context, msg);
        }
        Notification.Builder builder = null;
        // Builders on Android 8.0 and later need a channel id, and the string form of R.id.push
        // serves as that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, String.valueOf(R.id.push));
        } else {
            builder = new Notification.Builder(context);
        }
        // The custom layout is filled with the message's title and text and with the large and
        // small icons the handler picks for this message.
        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.layout_push_notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
        // setCustomContentView exists from Android 7.0; older versions take the RemoteViews
        // through setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(myNotificationView);
        } else {
            builder.setContent(myNotificationView);
        }
        // The small icon is also set on the builder itself, outside the custom view. Auto-cancel
        // removes the notification once it is tapped.
        builder.setSmallIcon(getSmallIconId(context, msg)).setTicker(msg.ticker).setAutoCancel(true);

        return builder.getNotification();
    }

    /**
     * 在 Android 8.0 及以上显示前台渠道通知
     */
    public void showNotification(Context context) {
        // Below Android 8.0 this does nothing. Any exception from posting is printed and
        // swallowed, so callers do not fail.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showChannel1Notification(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void initNotificationChannel(Context context) {
        // Creates the channel whose id showChannel1Notification posts to, so this must run first
        // for that notification to be shown.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelGroup channelGroup = new NotificationChannelGroup("a", "a");
        manager.createNotificationChannelGroup(channelGroup);
        NotificationChannel channel = new NotificationChannel(String.valueOf(R.id.foreground), "com.fenrobex.user", NotificationManager.IMPORTANCE_DEFAULT);
        // Lights and the launcher badge are turned off for this channel.
        channel.enableLights(false);
        channel.setShowBadge(false);
        manager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showChannel1Notification(Context context) {
        // Uses the channel id from initNotificationChannel and the app's own icon as the small
        // icon. Posting again with R.id.foreground as the notification id replaces the earlier
        // notification rather than adding a second one.
        Notification.Builder builder = new Notification.Builder(context, String.valueOf(R.id.foreground));
        builder.setSmallIcon(context.getApplicationInfo().icon);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(R.id.foreground, builder.build());
    }
}
