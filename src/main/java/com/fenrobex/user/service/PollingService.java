/*
 * Checks once a minute for sport and medication reminders due at the current time and weekday, and
 * opens a dialog activity for each kind that has matches. onStartCommand schedules pollingRunnable
 * on a Handler, the runnable reschedules itself after each pass, and onDestroy removes it to end
 * the loop. The day-name array and the Handler are created in onCreate and recreated in
 * onStartCommand if missing.
 */
package com.fenrobex.user.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.fenrobex.user.R;
import com.fenrobex.user.activity.medicine.RemindDialogActivity;
import com.fenrobex.user.activity.sport.SportRemindDialogActivity;
import com.fenrobex.user.config.AppBuildConfig;
import com.fenrobex.user.wapi.bean.MedicalRemindBean;
import com.fenrobex.user.module.sport.api.bean.SportRemindBean;
import com.fenrobex.utils.MedicalDBUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.module.sport.util.SportRemindDBUtil;
import com.fenrobex.user.common.pub.TimeUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PollingService extends Service {

    private static final int SLEEPTIME = 60 * 1000;        //休眠时间  60S

    private Context context;

    private Handler handler;

    /**
     * Holds the day names from R.array.day_in_week. The runnable indexes it with dayOfWeek - 1, so
     * the array needs an entry for every value TimeUtil returns.
     */
    private String[] selectlikes;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyUtils.showLog("服务启动时间  " + TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss.S"));
        context = this.getApplicationContext();

        selectlikes = context.getResources().getStringArray(R.array.day_in_week);

        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        if (handler != null)
            handler.removeCallbacks(pollingRunnable);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handler == null)
            handler = new Handler();

        if (context == null) context = this.getApplicationContext();

        if (selectlikes == null)
            selectlikes = context.getResources().getStringArray(R.array.day_in_week);

        // Removing any pending run first keeps repeated start requests from stacking up parallel
        // polling loops. The first pass comes a full minute after the start.
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 60 * 1000);
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts polling.
        return START_STICKY;
    }


    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    //轮询线程
    private Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            // The current time as "HH:mm" and the weekday name are the keys matched against the
            // stored reminders.
            String time = TimeUtil.getInstance().getStandardDate("HH:mm");
            int dayOfWeek = TimeUtil.getInstance().getCurrentDayOfWeek();
            String dateIs = selectlikes[dayOfWeek - 1];

            ArrayList<SportRemindBean> sportRemindBeanList = SportRemindDBUtil.getInstance().selectSportRemind(time, dateIs);             //运动提醒数据库中的数据
            if (sportRemindBeanList != null && sportRemindBeanList.size() > 0) {
                showSportAlarm(sportRemindBeanList, "关闭提醒", "稍后提醒");
            }

            ArrayList<MedicalRemindBean> medicalRemindBeanList = MedicalDBUtil.getIntance().selectMedicalRemindByTime(time, dateIs);  //用药提醒数据库中的数据
            if (medicalRemindBeanList != null && medicalRemindBeanList.size() > 0) {
                showMedicalAlarm(medicalRemindBeanList, "关闭提醒", "稍后提醒");
            }
            // Aligns the next run to the next whole-minute boundary instead of adding a flat 60 s,
            // so drift never builds up. If the clock is 12,345 ms into a minute, the delay is
            // 60,000 - 12,345 = 47,655 ms.
            handler.postDelayed(pollingRunnable, SLEEPTIME - System.currentTimeMillis() % SLEEPTIME);
        }
    };


    /**
     * 用药提醒转换结果显示
     * @param medicalRemindBeanList 待转换的信息
     * @param text0                 左按钮文字（未使用）
     * @param text1                 右按钮文字（未使用）
     */
    public void showMedicalAlarm(ArrayList<MedicalRemindBean> medicalRemindBeanList, String text0, String text1) {
        // Any open medication dialog is finished first, so only one is shown and it holds the
        // latest list.
        if (RemindDialogActivity.getInstance() != null) {
            RemindDialogActivity.getInstance().finish();
        }
        Intent intent = new Intent(getApplicationContext(), RemindDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(AppBuildConfig.BUNDLEKEY, medicalRemindBeanList);
        intent.putExtras(bundle);
        // Starting an activity from a service context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 运动提醒转换结果显示
     * @param sportRemindBeanList   待转换的信息
     * @param text0                 左按钮文字（未使用）
     * @param text1                 右按钮文字（未使用）
     */
    public void showSportAlarm(ArrayList<SportRemindBean> sportRemindBeanList, String text0, String text1) {
        if (SportRemindDialogActivity.getInstance() != null) {
            SportRemindDialogActivity.getInstance().finish();
        }
        Intent intent = new Intent(getApplicationContext(), SportRemindDialogActivity.class);
        Bundle bundle = new Bundle();
        // Sport reminders travel as a Serializable extra and medication reminders as Parcelables,
        // so each receiving activity must read them the same way.
        bundle.putSerializable(AppBuildConfig.BUNDLEKEY, sportRemindBeanList);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
