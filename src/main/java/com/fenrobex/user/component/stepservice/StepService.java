package com.fenrobex.user.component.stepservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;

import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.eventbus.StepChangeBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.plus.api.PlusApi;
import com.fenrobex.user.module.sport.api.bean.SportBean;
import com.fenrobex.user.module.sport.api.request.AddSportRecordRequestBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用: 监听计步器改变和打开页面更新UI
 * 并且进行持久化保存
 */

public class StepService extends Service {
    private StepDetector mStepDetector;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private final IBinder mBinder = new StepBinder();
    private StepCount mStepCount;
    public static final String StepNotification = "StepService";
    public static final String STEPS = "step";
    private int mCurrentStep;
    private PowerManager.WakeLock wakeLock;

    private DateChangeBroadCastReceiver mDateChangeReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel must exist before showChannel1Notification posts to it, so it is created
        // here, ahead of any onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                initNotificationChannel(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //持久化保存的步数
        int steps = DataModule.getInstance().getSteps();
        MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.onCreate.[]");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Partial wake lock keeps the CPU running with the screen off so accelerometer events keep
        // arriving. It is held with no timeout until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, String.valueOf(R.id
                .stepservice));
        wakeLock.acquire();
        mStepDetector = new StepDetector();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mStepDetector, mSensor, SensorManager.SENSOR_DELAY_UI);
        //将之前保存的步数传入初始化stepCount
        mStepCount = new StepCount();
        // Events flow detector → mStepCount → mValuePassListener, which updates mCurrentStep and
        // broadcasts.
        mStepCount.setSteps(steps);
        //监听步数改变   -----(1)-----
        mStepCount.initListener(mValuePassListener);
        //监听走路  -----(2)------
        mStepDetector.initListener(mStepCount);
        //监听时间是否改变
        mDateChangeReceiver = new DateChangeBroadCastReceiver();
        // Unregistered in onDestroy; registering twice without that would leak the receiver.
        registerReceiver(mDateChangeReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));

    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.onStartCommand.[paramIntent, paramInt1, paramInt2]");
        // Passing true also starts GrayStepService on every start command. That service reuses
        // R.id.foreground and cancels it before stopping.
        showNotification( true);
        //促使保活，onStartCommand 中通过返回值进行促使保活。

        return START_STICKY;
    }

    //显示 Notification
    public void showNotification(boolean isStartGrayService) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //4.3之前
            startForeground(0, new Notification());
            MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.onStartCommand.[paramIntent, paramInt1, paramInt2] starForeground below JELLY_MR2");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //4.3以后到8.0之前
            MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.onStartCommand.[paramIntent, paramInt1, paramInt2] between JELLY-O");
            if (isStartGrayService) {
                startService(new Intent(this, GrayStepService.class));
            }
            // Same id as GrayStepService and as the cancel in stopNotification.
            startForeground(R.id.foreground, new Notification());
        } else {  //8.0以后
            if (isStartGrayService) {
                try {
                    startService(new Intent(this, GrayStepService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.onStartCommand.[paramIntent, paramInt1, paramInt2] above O ");
            try {
                // On O and later only a plain notification is posted; startForeground is not
                // called on this branch.
                showChannel1Notification(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void initNotificationChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        NotificationChannelGroup group = new NotificationChannelGroup("a", "a");
        manager.createNotificationChannelGroup(group);
        NotificationChannel channel1 = new NotificationChannel(String.valueOf(R.id.foreground), "com.fenrobex.user", NotificationManager.IMPORTANCE_DEFAULT);
        channel1.enableLights(false);
        channel1.setShowBadge(false);
        manager.createNotificationChannel(channel1);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showChannel1Notification(Context context) {
        Notification.Builder builder = new Notification.Builder(context, String.valueOf(R.id.foreground));
        builder.setSmallIcon(context.getApplicationInfo().icon);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(R.id.foreground, builder.build());
    }


    @Override
    public void onDestroy() {
        // The sensor is unregistered before saving so no further step can change mCurrentStep
        // after it is written.
        mSensorManager.unregisterListener(mStepDetector);
        wakeLock.release();
        unregisterReceiver(mDateChangeReceiver);
        saveSteps(mCurrentStep);
        super.onDestroy();
    }


    private StepValuePassListener mValuePassListener = new StepValuePassListener() {
        @Override
        public void stepChanged(int steps) {
            MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.stepChanged.[steps = " + steps);
            mCurrentStep = steps;
            updateUi(steps);
        }

        @Override
        public void saveStep(int steps) {
            // Zero or negative counts are neither stored nor uploaded. Positive ones are stored
            // locally first, then sent.
            if (steps > 0) {
                saveSteps(steps);
                addSportRecord(steps);

            }
        }
    };

    /**
     * 持久化步数
     */
    private void saveSteps(int steps) {
        DataModule.getInstance().saveSteps(steps);
    }

    //将步数添加到步数运动记录中
    private void addSportRecord(Integer steps) {
        SportBean sportBean = new SportBean();
        sportBean.setStep(steps);
        sportBean.setType(1);
        sportBean.setDietId(-1);
        sportBean.setSportName("步数");
        sportBean.setSourceType(0);
        // Record date is the current time, formatted with the time_format_19 resource pattern.
        sportBean.setDate(TimeUtil.getInstance().getStandardDate(StepService.this.getString
                (R.string.time_format_19)));
        // The same 20502 is also passed to getCallBack below as the callback tag.
        AddSportRecordRequestBean requestBean = new AddSportRecordRequestBean(20502, GlobeConfig.getPatientId(),
                sportBean, 0);
        RestAdaperUtils.getRestAPI(PlusApi.class, WAPI.getApiUrl(), null, WAPI
                .isShowLog()).addPedometer(requestBean)
                .enqueue(new BaseRetrofitHttpCallBack() {

                    // Both results are ignored and there is no retry. On failure the count is
                    // still kept locally by saveSteps.
                    @Override
                    public <T> void onSuccess(T respinse, String information) {
                    }

                    @Override
                    public void onFailure(int code, String message, String body) {
                    }
                }.getCallBack(String.valueOf(20502), false));
    }

    //更新UI发送广播
    private void updateUi(int steps) {
        Intent intent = new Intent();
        intent.putExtra(STEPS, steps);
        intent.setAction(StepNotification);
        boolean sendFalg =
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        StepChangeBean bean = new StepChangeBean();
        bean.setStep(steps);
        EventBus.getDefault().postSticky(bean);
        MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.updateUi.[steps = " + steps + " ; sendFalg = " + sendFalg);
    }

    @Override
    public boolean onUnbind(Intent paramIntent) {
        MyUtil.showLog("com.fenrobex.user.component.stepservice.StepService.onUnbind.[paramIntent] mCurrentStep = " + mCurrentStep);
        // Saves on unbind so the count is persisted when the bound page goes away, even though the
        // started service keeps running.
        saveSteps(mCurrentStep);
        return super.onUnbind(paramIntent);
    }


    public class StepBinder extends Binder {

        public StepService getService() {
            // Hands out the live instance; this works only for clients in the same process.
            return StepService.this;
        }
    }


    /**
     * 日期改变时保存当前步数并将计步清零
     */
    public class DateChangeBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Saves the previous day's count before zeroing StepCount; swapping the two lines
            // would store the reset value.
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                saveSteps(mCurrentStep);
                mStepCount.setSteps(0);
            }
        }
    }
}
