/*
 * Exposes the SDK's public calls as a singleton facade over one shared SdkState, which holds the
 * device controller, USB manager, settings, stores and status flags. initOsdk must run first. It
 * wires the USB manager into the device controller and its dispatcher, and routes every device
 * event to one listener. It also prepares the working directory and the device-info JSON, then
 * starts upload and record scanning. Later calls such as login, registerUser and startRecord check
 * the shared flags in a fixed order. Each either reports a failure code through the caller's
 * callback or hands the work to a new named thread.
 */
package com.calnenex.osdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.ecg.device.DataDispatcher;
import com.ecg.device.DeviceController;
import com.ecg.device.event.EventListeners;
import com.ecg.device.event.StatusListener;
import com.ecg.driver.DriverInfo;
import com.ecg.usb.UsbDeviceManager;
import com.ecg.util.JsonUtil;
import com.calnenex.data.RecordStore;
import com.calnenex.data.UserSettings;
import com.calnenex.osdk.net.http.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import test.com.TestCallEcgActivity;
import test.com.filter.FilterMode;

public class EcgOpenApiHelper {

    /**
     * getOsdkVer joins this value and doc in the form "ver(doc)", and that string is also sent
     * inside the device-info JSON.
     */
    public final static String ver = "20151203";
    public final static String doc = "1.1";

    public final static String PERMISSION_ACCESS_NETWORK_STATE = Manifest.permission.ACCESS_NETWORK_STATE;//android.permission.ACCESS_NETWORK_STATE
    public final static String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;//android.permission.READ_PHONE_STATE
    public final static String PERMISSION_ACCESS_WIFI_STATE = Manifest.permission.ACCESS_WIFI_STATE;//android.permission.ACCESS_WIFI_STATE
    public final static String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;//android.permission.WRITE_EXTERNAL_STORAGE
    public final static String PERMISSION_INTERNET = Manifest.permission.INTERNET;//android.permission.INTERNET
    /**
     * Given as a plain string literal rather than taken from Manifest like the constants above.
     */
    public final static String PERMISSION_MOUNT_UNMOUT_FILESYSTEMS = "android.permission.MOUNT_UNMOUT_FILESYSTEMS";//android.permission.MOUNT_UNMOUT_FILESYSTEMS

    public static final String FEATURE_USB_HOST = PackageManager.FEATURE_USB_HOST;

    /**
     * Passed unchanged to StartRecordTask, which receives the chosen mode.
     */
    public static enum RECORD_MODE {
        RECORD_MODE_30, RECORD_MODE_60
    }

    /**
     * Points at the static SdkState.instance, so every reference obtained from getInstance reads
     * and writes the same state.
     */
    private SdkState core;
    /**
     * Created lazily on the first getInstance call.
     */
    private static EcgOpenApiHelper instance;
    /**
     * 关闭设备控制器
     *
     * @throws IOException
     */
    public void close() throws IOException {
        // deviceController exists only after initOsdk has run its one-time setup block.
        core.deviceController.shutdown();
    }

    /**
     * 初始化SDK <br>
     * 已在结束流程中时不做任何处理
     *
     * @param context  一般直接调用getApplicationContext()获得Application
     * @param callback 操作回调接口，用于告知操作结果
     * @param account  访问账号
     */
    public void initOsdk(Context context, String account, String pwd, String aid, String rev, EcgOpenApiCallback.OsdkCallback callback) {
        // While the shared state is finishing, the whole call is ignored and the callback is never
        // invoked.
        if (!core.finishing.get()) {
            // Context, credentials and callback are overwritten on every call, including repeat
            // calls after setup; only the block guarded by initialized runs once.
            core.appContext = context.getApplicationContext();
            core.packageName = core.appContext.getPackageName();
            core.pwd = pwd;
            core.aid = aid;
            core.rev = rev;
            core.account = account;
            core.osdkCallback = callback;
            // initialized is set only at the end of this block, so a step that throws leaves setup
            // to be attempted again on the next call.
            if (!core.initialized) {
                core.deviceController = new DeviceController();
                core.usbDeviceManager = new UsbDeviceManager();
                core.usbDeviceManager.prepare();
                DeviceController controller = core.deviceController;
                controller.usbDeviceManager = core.usbDeviceManager;
                // The dispatcher's receiver is attached before open(), so data read once the USB
                // manager opens is delivered to the dispatcher.
                controller.usbDeviceManager.receiver = controller.dispatcher.receiver;
                core.usbDeviceManager.open();
                // The controller and the USB manager share core.handler, so both post their work
                // through the same Handler.
                Handler handler = controller.handler = core.handler;
                controller.usbDeviceManager.setHandler(handler);
                // 所有设备事件使用同一个监听器
                EventListeners.Listener eventListener = core.eventListener;
                EventListeners listeners = controller.dispatcher.listeners;
                listeners.startAckListener = eventListener;
                listeners.serialNumberListener = eventListener;
                listeners.connectListener = eventListener;
                listeners.timeoutListener = eventListener;
                listeners.disconnectListener = eventListener;
                listeners.sampleRateListener = eventListener;
                listeners.batteryListener = eventListener;
                listeners.deviceInfoListener = eventListener;
                listeners.leadOffListener = eventListener;
                listeners.ecgDataListener = eventListener;
                listeners.errorListener = eventListener;
                listeners.stopAckListener = eventListener;
                StatusListener statusListener = core.statusListener;
                DataDispatcher dispatcher = controller.dispatcher;
                dispatcher.statusListener = statusListener;
                // The parser may be absent here; the dispatcher still gets the status listener
                // directly above.
                if (dispatcher.parser != null) {
                    dispatcher.parser.setStatusListener(statusListener);
                }
                // Setup continues even when the check fails; the result is only stored in an
                // atomic flag that other code can read.
                boolean environmentOk = core.checkEnvironment();
                core.environmentOk.set(environmentOk);
                core.settings = new UserSettings(core.appContext);
                core.apiClient = new ApiClient(core.serverConfig);
                // 外部存储可用时使用外部存储，否则使用缓存目录
                core.workDir = ("mounted".equals(Environment.getExternalStorageState())
                        ? Environment.getExternalStorageDirectory() : core.appContext.getCacheDir()).getAbsolutePath();
                // For example, with external storage mounted at /storage/emulated/0, the path
                // becomes /storage/emulated/0 followed by the fixed SDK subfolder and the host
                // app's package name.
                core.workDir = core.workDir + "/mhealth365/osdk/" + core.appContext.getPackageName();
                File dir = new File(core.workDir);
                // The directory and its parents are created when absent; UploadTask and
                // RecordScanner below are given this same path.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                core.recordStore = new RecordStore(core.appContext);
                core.loadState();
                String packageName = core.appContext.getPackageName();
                PackageManager packageManager = core.appContext.getPackageManager();
                ApplicationInfo applicationInfo;
                // On NameNotFoundException, applicationInfo is left null.
                try {
                    applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    applicationInfo = null;
                }
                core.appName = (String) packageManager.getApplicationLabel(applicationInfo);
                // If the package lookup fails, versionCode and versionName keep the values they
                // already held.
                try {
                    core.versionCode = core.appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                    core.versionName = core.appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The keys are opaque codes used as they stand. The map is serialized once into
                // deviceInfoJson. T07 is an empty string when the native analysis library is not
                // loaded.
                HashMap<String, String> deviceInfo = new HashMap<>();
                deviceInfo.put("T02", Build.MODEL);
                deviceInfo.put("T01", Build.MANUFACTURER);
                deviceInfo.put("T03", "Android");
                deviceInfo.put("T04", Build.VERSION.RELEASE);
                deviceInfo.put("T06", core.versionName + "(" + core.versionCode + ")");
                deviceInfo.put("T05", core.appName);
                deviceInfo.put("openSdk", getOsdkVer());
                deviceInfo.put("T07", TestCallEcgActivity.isLibraryLoaded() ? TestCallEcgActivity.ECG_getVersion() : "");
                core.deviceInfoJson = JsonUtil.toJson(deviceInfo);
                // Receivers are registered and a device scan is triggered only after every piece
                // of state above has been assigned.
                core.registerReceivers();
                core.scanDevice();
                core.initialized = true;
            }
            // Unlike the setup block, this runs on every call: any existing upload task is stopped
            // and replaced by one built from the current settings and client.
            if (core.uploadTask != null) {
                core.uploadTask.stop();
            }
            core.uploadTask = new UploadTask(core.workDir, core.recordStore, core.apiClient, core.settings, core.uploadCallback);
            UploadTask uploadTask = core.uploadTask;
            // The running flag is set before the "upload" thread starts, so the flag is already
            // true when the runnable begins.
            if (!uploadTask.running.get()) {
                uploadTask.running.set(true);
                uploadTask.thread = new Thread(uploadTask.runnable, "upload");
                uploadTask.thread.start();
            }
            // The record scanner is created at most once across calls, guarded by scannerStarted;
            // the upload task, by contrast, is rebuilt each time.
            if (!core.scannerStarted.get()) {
                core.recordScanner = new RecordScanner(core.workDir, core.recordStore, core.settings);
                core.recordScanner.start();
                core.scannerStarted.set(true);
            }
        }
    }

    /**
     * 反初始化SDK
     *
     * @throws IOException
     */
    public synchronized void finishSdk() throws IOException {
        core.finish();
    }

    /**
     * 使用openId登录 <br>
     * 登录请求在新线程中执行
     *
     * @param openId 使用人ID
     * @param login  登录操作回调
     */
    public void login(String openId, EcgOpenApiCallback.LoginCallback login) {
        // Empty and null openIds are both rejected through the caller's raw callback, before the
        // initialization check.
        if (openId != null && openId.equals("")) {
            login.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
            return;
        }
        if (openId == null) {
            login.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
            return;
        }
        // The callback is wrapped only on this path, so LoginCallbackWrapper sees every outcome
        // once the SDK is initialized and not finishing.
        if (core.initialized && !core.finishing.get()) {
            EcgOpenApiCallback.LoginCallback wrapped = new LoginCallbackWrapper(core, login);
            if (SdkState.isInvalidOpenId(openId)) {
                wrapped.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
                return;
            }
            // 与当前已保存的用户相同时直接视为登录成功
            if (core.settings.getUser().openId.equals(openId)) {
                wrapped.loginOk();
                return;
            }
            // Network state is checked up front; when connected, the result reaches the callback
            // from the "login" thread rather than the calling thread.
            if (core.isNetConnected()) {
                new Thread(new LoginTask(core, openId, wrapped), "login").start();
                return;
            }
            wrapped.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_NET);
            return;
        }
        // Reached when the SDK was never initialized or is finishing.
        login.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_OSDK_INIT_ERROR);
    }

    /**
     * 注册用户 <br>
     * 注册请求在新线程中执行
     *
     * @param userInfo      用户信息
     * @param registerCallback 操作回调
     */
    public void registerUser(UserInfo userInfo, EcgOpenApiCallback.RegisterCallback registerCallback) {
        // Only weight, age and height are checked here, and checkParams is not called. For
        // example, age -1 yields REGISTER_FAIL_USER_INFO_ERROR even when the SDK is not
        // initialized.
        if (userInfo.weight >= 0 && userInfo.age >= 0 && userInfo.height >= 0) {
            if (!core.initialized) {
                registerCallback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
                return;
            }
            if (core.finishing.get()) {
                registerCallback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
                return;
            }
            if (!core.isNetConnected()) {
                registerCallback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_NET);
                return;
            }
            // The callback is passed unwrapped and is invoked from the "register" thread.
            new Thread(new RegisterTask(core, userInfo, registerCallback), "register").start();
            return;
        }
        registerCallback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_ERROR);
    }

    /**
     * 判断用户是否已登录
     *
     * @return true 已登录, false 未登录
     */
    public boolean hasLogin() {
        return core.loggedIn.get();
    }

    /**
     * 判断当前SDK是否正在录制数据中 <br>
     *
     * @return true 正在数据录制中, false 未开始数据录制
     */
    public boolean isRunningRecord() {
        return core.recording.get();
    }

    /**
     * 获取SDK当前的应用Context <br>
     *
     * @return Context
     */
    public Context getAppContext() {
        return core.appContext;
    }

    /**
     * 获取当前连接设备的SN <br>
     *
     * @return string的设备SN, null 无正在连接设备
     */
    public String getDeviceSN() {
        // The serial number is read only while the deviceReady flag is set; otherwise null is
        // returned.
        return isDeviceReady() ? core.usbDeviceManager.deviceInfo.serialNumber : null;
    }

    /**
     * 判断当前手机是否支持USB OTG <br>
     * 本SDK要求手机必须支持USB OTG功能
     *
     * @return true 支持OTG, false 设备不支持OTG
     */
    public boolean hasSystemFeature_USB_HOST() {
        // Relies on appContext, which initOsdk assigns.
        return core.appContext.getPackageManager().hasSystemFeature(FEATURE_USB_HOST);
    }

    /**
     * 判断当前设备是否准备就绪 <br>
     * 如果否，请使用hasSystemFeature_USB_HOST()来判断系统是否支持OTG
     *
     * @return true 设备准备就绪, false 设备未就绪
     */
    public boolean isDeviceReady() {
        return core.deviceReady.get();
    }

    /**
     * 判断当前的网络连接是否正常 <br>
     *
     * @return 网络连接正常 true , 不正常 false
     */
    public boolean isNetConnect() {
        return core.isNetConnected();
    }

    /**
     * 开始录制数据 <br>
     * 录制在新线程中启动
     *
     * @param recordMode 录制模式, 分别为30秒和60秒
     * @param recordCallback 录制回调
     */
    public void startRecord(RECORD_MODE recordMode, EcgOpenApiCallback.RecordCallback recordCallback) {
        // The checks run in this order: finishing, initialized, already recording, logged in,
        // device ready. Only the first failing one is reported, and no thread starts.
        if (core.finishing.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
            return;
        }
        if (!core.initialized) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
            return;
        }
        if (core.recording.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_A_RECORD_RUNNING);
            return;
        }
        if (!core.loggedIn.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_NOT_LOGIN);
            return;
        }
        if (!core.deviceReady.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NOT_READY);
            return;
        }
        new Thread(new StartRecordTask(core, recordMode, recordCallback), "startRecord").start();
    }

    /**
     * 停止录制数据 <br>
     *
     * @throws IOException
     */
    public synchronized void stopRecord() throws IOException {
        // Synchronized like finishSdk, so on this shared instance stopping a recording and
        // finishing the SDK do not interleave.
        core.stopRecording();
    }

    /**
     * 获取当前使用ECG模块的采样率 <br>
     *
     * @return 返回当前ECG采样率
     */
    public int getEcgSample() {
        return core.ecgSample;
    }

    /**
     * 获取50hz滤波器状态<br>
     *
     * @return true [打开]; false [关闭]
     */
    public boolean get50hzFilterIsOpen() {
        // Returns true only for FilterMode._50HZ; any other stored mode counts as closed.
        return core.settings.getFilterMode() == FilterMode._50HZ;
    }

    /**
     * 设置50hz滤波器<br>
     *
     * @param is50 true [打开]; false [关闭]
     */
    public void set50hzFilter(boolean is50) {
        // Passing false always selects FilterMode.NO rather than restoring an earlier mode.
        core.setFilterMode(is50 ? FilterMode._50HZ : FilterMode.NO);
    }

    /**
     * 在设备链接后调用,手动通知OpenApi开启设备检测
     */
    public void notifyUSBDeviceAttach() {
        // Triggers the same scanDevice call that initOsdk makes at the end of setup.
        core.scanDevice();
    }

    public static String getOsdkVer(){
        // Produces ver followed by doc in parentheses.
        return new StringBuffer("").append(EcgOpenApiHelper.ver).append("(").append(EcgOpenApiHelper.doc).append(")").toString();
    }

    /**
     * Lists each component header, then its version on the next line. Most versions are fixed
     * strings; the analysis entry is empty when the native library is not loaded, and there is no
     * trailing newline.
     */
    public static String getLibsVersion(){
        StringBuffer builder = new StringBuffer();
        builder.append("----OpenSDK-----");
        builder.append("\n");
        builder.append(getOsdkVer());
        builder.append("\n");
        builder.append("----ecg-browser-----");
        builder.append("\n");
        builder.append("20151202(1.1)");
        builder.append("\n");
        builder.append("----ecg-analyze-----");
        builder.append("\n");
        builder.append(TestCallEcgActivity.isLibraryLoaded() ? TestCallEcgActivity.ECG_getVersion() : "");//ecg
        builder.append("\n");
        builder.append("-----file-----");
        builder.append("\n");
        builder.append("20150311T1101(1.0.3)");//file
        builder.append("\n");
        builder.append("-----usb-----");
        builder.append("\n");
        builder.append("20150811T1116(2.0)");//usb
        builder.append("\n");
        builder.append("d2xx:(" + DriverInfo.version + ")");//d2xx
        builder.append("\n");
        builder.append("-----protocol-----");
        builder.append("\n");
        builder.append("20150107_1736(1.6)");
        return builder.toString();
    }

    /**
     * Reuses SdkState.instance when one already exists, so a new helper never resets state that
     * was set up earlier.
     */
    private EcgOpenApiHelper() {
        if (null == SdkState.instance)
            SdkState.instance = new SdkState();
        core = SdkState.instance;
    }

    /**
     * The first call creates the helper, and later calls return the same object.
     */
    public static final EcgOpenApiHelper getInstance() {
        if (null == instance)
            instance = new EcgOpenApiHelper();
        return instance;
    }
}
