/*
 * Application entry point that sets up shared services once per process in onCreate and keeps a
 * static handle to itself. The shared context wrapper and crash handler come first, followed by
 * utilities, location, screen-size adaptation, third-party libraries, the ECG SDK, instant
 * messaging and the image picker. Messaging starts in every process. Its UI kit, pinyin search,
 * notification toggle, locale listener and incoming-call handling run only in the main process,
 * found by comparing the process name with the package name. Screens reach these services through
 * getInstance and setOsdkCallback.
 */
package com.fenrobex.user.base.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.calnenex.osdk.EcgOpenApiCallback;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.commonlib.CommonContextWrapper;
import com.fenrobex.commonlib.view.boxing.BoxingUcrop;
import com.fenrobex.user.R;
import com.fenrobex.user.base.CrashHandler;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.component.boxing.BoxingGlideLoader;
import com.fenrobex.user.component.netim.avchat.AVChatProfile;
import com.fenrobex.user.component.netim.avchat.activity.AVChatActivity;
import com.fenrobex.user.component.netim.cache.NetIMCache;
import com.fenrobex.user.component.netim.data.NetIMDataModule;
import com.fenrobex.user.component.netim.provider.NetIMContactProvider;
import com.fenrobex.user.component.netim.provider.UserInfoProvider;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.component.netim.util.NetIMUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatRingerConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

/**
 * Fenrobex MyApplication
 */

public class MyApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static MyApplication instance;
    /**
     * Stays null if the location client constructor throws in initBaiduLBS.
     */
    public static LocationClient mLocationClient;

    /**
     * Refreshes the messaging SDK's strings when the system locale changes. It is registered only
     * in the main process.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateLocale();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any init step below can already call getInstance.
        instance = this;
        // SharedUtil reads this Context when it loads, before any other init call may use it.
        CommonContextWrapper.getInstance().init(this);

        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installed before the library set-up below, so it is in place while those libraries
        // start.
        crashHandler.init(this);

        MyUtil.init();

        initBaiduLBS();
        initAutoSize();
        ThirdPartyUtil.initUmeng(this);
        ZXingLibrary.initDisplayOpinion(this);
        ThirdPartyUtil.initMyobjectBox(this);
        // the ECG recorder's SDK starts with the app, so that a screen can log in with it before it hands in its callback
        setOsdkCallback(null);
        initNetIM();

        initBoxing();
    }


    private void initBoxing() {
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
    }


    private void initAutoSize() {
        // Both adapt callbacks are empty, so only the configuration flag and the init call below
        // have any effect.
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {

            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
        // The multi-process variant keeps screen adaptation working in the app's other processes
        // as well.
        AutoSize.initCompatMultiProcess(this);
    }

    private void initNetIM() {
        // 初始化操作
        NetIMCache.setContext(this);
        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        UserInfoProvider userInfoProvider = new UserInfoProvider();
        // Runs in every process, before the main-process check, with login info and options built
        // from the shared user-info provider that initUIKit reuses.
        NIMClient.init(this, NetIMUtil.getLoginInfo(), NetIMUtil.getOptions(userInfoProvider));
        if (inMainProcess()) {
            // 注意：以下操作必须在主进程中进行
            // 拼音检索初始化
            PinYin.init(this);
            PinYin.validate();

            // 初始化UIKit模块
            initUIKit(userInfoProvider);
            // The notification toggle is read from the stored module setting at each start.
            NIMClient.toggleNotification(NetIMDataModule.getNotificationToggle());

            // 注册语言变化监听
            registerLocaleReceiver(true);

            // 初始化音视频模块
            enableAVChat();
        }
    }

    private void initUIKit(UserInfoProvider userInfoProvider) {
        // 初始化
        NimUIKit.init(this, userInfoProvider, new NetIMContactProvider());
        // 会话窗口的定制初始化。
        SessionHelper.init();
    }

    private void registerLocaleReceiver(boolean register) {
        if (register) {
            // Strings are pushed once at registration, so the SDK matches the locale in effect at
            // start and not only later changes.
            updateLocale();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(localeReceiver, filter);
        } else {
            unregisterReceiver(localeReceiver);
        }
    }

    private void updateLocale() {
        NimStrings strings = new NimStrings();

        NIMClient.updateStrings(strings);
    }

    private void enableAVChat() {
        // Ringer sounds are configured before the incoming-call observer is registered, so they
        // are set before any call arrives.
        setupAVChat();
        registerAVChatIncomingCallObserver(true);
    }

    private void setupAVChat() {
        AVChatRingerConfig config = new AVChatRingerConfig();
        config.res_connecting = R.raw.avchat_connecting;
        config.res_no_response = R.raw.avchat_no_response;
        config.res_peer_busy = R.raw.avchat_peer_busy;
        config.res_peer_reject = R.raw.avchat_peer_reject;
        config.res_ring = R.raw.avchat_ring;

        AVChatManager.getInstance().setRingerConfig(config);
    }

    private void registerAVChatIncomingCallObserver(boolean register) {
        // The same SDK call registers or unregisters the observer, chosen by the boolean.
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                Log.e("Extra", "Extra Message->" + data.getExtra());

                // The in-call flag is set before the call screen starts, so code that checks
                // AVChatProfile sees the call as active.
                AVChatProfile.getInstance().setAVChatting(true);
                // The call screen is launched from the cached application context, because no
                // activity is at hand in this callback.
                AVChatActivity.launch(NetIMCache.getContext(), data, 0);
            }
        }, register);
    }

    private void initBaiduLBS() {
        try {
            // A failing constructor is only printed, and mLocationClient then stays null, so users
            // of the client have to allow for null.
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * The main process is the one whose name equals the package name exactly; secondary processes
     * carry a suffix such as ":remote", so they differ.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = AppUtil.getProcessName(this);
        return packageName.equals(processName);
    }

    /**
     * Returns the name of the current process, or null if it is not found.
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running-process list returned by ActivityManager.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Hands the ECG recorder's SDK the callback of the screen that uses the recorder (the SDK keeps the latest one).
     */
    public void setOsdkCallback(EcgOpenApiCallback.OsdkCallback callback) {
        // Each call repeats the full SDK initialisation with the new callback, and onCreate passes
        // null.
        EcgOpenApiHelper.getInstance().initOsdk(this, "", "", "", "", callback);
    }

    public boolean hasSystemFeature_USB_HOST() {
        // Both feature checks query the package manager again on each call, for USB host and USB
        // accessory mode respectively.
        PackageManager packageManager = getApplicationContext().getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    public boolean hasSystemFeature_USB_ACCESSORY() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY);
    }

    public static MyApplication getInstance() {
        return instance;
    }

}
