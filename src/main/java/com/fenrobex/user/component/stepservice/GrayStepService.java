package com.fenrobex.user.component.stepservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;

/**
 * 提高service 优先级
 * 设置 notification 进行 前台保护
 */
public class GrayStepService extends Service {


    /**
     * This service is only started, never bound; returning null refuses any bind request.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //显示 Notification
    public void showNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(0, new Notification());
            MyUtil.showLog("com.fenrobex.user.component.stepservice.GrayStepService.showNotification.[isStartGrayService] starForeground below JELLY_MR2");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MyUtil.showLog("com.fenrobex.user.component.stepservice.GrayStepService.showNotification.[isStartGrayService]  between JELLY-O");
            // Uses the same id, R.id.foreground, as StepService's notification; stopNotification
            // below cancels that id, so all three places must keep it.
            startForeground(R.id.foreground, new Notification());
        } else {
            MyUtil.showLog("com.fenrobex.user.component.stepservice.GrayStepService.showNotification.[isStartGrayService] above O ");
            try {
                // Posts to the channel named String.valueOf(R.id.foreground), which
                // StepService.onCreate creates. Any exception is swallowed so onStartCommand still
                // goes on to stop the service.
                showChannel1Notification(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void initNotificationChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        NotificationChannelGroup group = new NotificationChannelGroup("a", "a");
        manager.createNotificationChannelGroup(group);
        NotificationChannel channel1 = new NotificationChannel(String.valueOf(R.id.foreground), "com.fenrobex.user", NotificationManager.IMPORTANCE_DEFAULT);
        channel1.enableLights(false);
        channel1.setShowBadge(false);
        manager.createNotificationChannel(channel1);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showChannel1Notification(Context context) {
        // The channel id passed here must match the one created in initNotificationChannel.
        Notification.Builder builder = new Notification.Builder(context, String.valueOf(R.id.foreground));
        builder.setSmallIcon(context.getApplicationInfo().icon);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(R.id.foreground, builder.build());
    }


    //移除 Notification
    private void stopNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.stopForeground.[] bellow-O");
            stopForeground(true);
        } else {
            MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.stopForeground.[] above o");
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //这里的id和上面设置的id保持不变
            mNotificationManager.cancel(R.id.foreground);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Show, then remove, then stop: this service lives for a single start only. StepService
        // starts it again each time its own onStartCommand runs.
        showNotification();
        stopNotification();
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
