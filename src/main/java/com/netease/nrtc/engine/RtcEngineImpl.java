/*
 * Runs one audio/video call by tying together the network library, the voice engine, the video
 * engine, audio routing, peer status sync and local recording. The constructor loads the native
 * libraries, takes the Wi-Fi and CPU locks, starts tracing and builds every component, and it
 * throws if network or voice init fails. setRtcConfig must run before joinChannel: it stores the
 * config, builds the bitrate manager and picks codec and resolution indexes from the device level.
 * The AtomicInteger status guards the lifecycle, and network callbacks (onCallEstablished,
 * onUserJoin, onUserLeave) start media, choose the audio codec from the negotiated parameters and
 * wire the remote user in. renderMap, keyed by user id, is the shared roster read by voice
 * playout, video rendering and status sync; UI-facing notices are posted to a main-looper Handler.
 */
package com.netease.nrtc.engine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.nrtc.engine.rawapi.ExperimentalConfig;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.StatisticInfo;
import com.netease.nrtc.net.Netlib;
import com.netease.nrtc.net.NetEngine;
import com.netease.nrtc.net.auth_result;
import com.netease.nrtc.net.net_config;
import com.netease.nrtc.net.rtc_parameter;
import com.netease.nrtc.rec.Recorder;
import com.netease.nrtc.sdk.toolbox.ScreenLocker;
import com.netease.nrtc.trace.OrcTrace;
import com.netease.nrtc.util.ExtraConfigParser;
import com.netease.nrtc.util.AudioVolumeController;
import com.netease.nrtc.util.bitrate.BitrateManager;
import com.netease.nrtc.video.VideoConfig;
import com.netease.nrtc.video.VideoEngine;
import com.netease.nrtc.video.render.CameraCatalog;
import com.netease.nrtc.video.render.VideoResolution;
import com.netease.nrtc.voice.VoiceEngineManager;
import com.netease.nrtc.voice.codec.AudioCodec;
import com.netease.nrtc.voice.codec.DefaultCodec;
import com.netease.nrtc.voice.codec.G711Codec;
import com.netease.nrtc.voice.codec.OpusCodec;
import com.netease.nrtc.voice.codec.SecondaryCodec;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class RtcEngineImpl extends IRtcEngine implements AudioRouter.Listener, SyncDispatcher.Listener, RtcEngineCallback, NetEngine.Listener, Recorder.Listener {
    /**
     * Set through setObserver and may be null; every callback in this class checks it for null
     * before calling it, so the engine still runs with no observer.
     */
    IRtcEventHandler eventHandler; // 外部事件接口实现

    /**
     * Turns true on the first onCallEstablished, and any later onCallEstablished is handled as a
     * reconnect. syncStatus and sendCommand do nothing while it is false, and setSpeaker only
     * keeps speakerOn once it is true.
     */
    private boolean callEstablished;    //通话是否connected
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private int audioParameter; // 音频编码方式
    private int videoParameter; // 视频编码方式
    private int videoResolution; // 视频设备分辨率索引
    private int videoEncodeResolution;  //视频发送端分辨率索引
    /**
     * Raw packet-size request from the experimental or extra config; its sign sets packetSizeMode,
     * and a positive value picks the exact audio packet time in onCallEstablished.
     */
    private int packetSize = 0; // 0 不指定 < 0 自适应 > 0 指定值
    private String pendingConfigPath = null; // 配置文件路径
    private int deviceOrientation = -1; // 设备方向(角度)
    /**
     * Null until setSpeaker is called after the call is up; onCallEstablished passes it to the
     * audio router so a reconnect keeps the user's speaker choice.
     */
    private Boolean speakerOn = null;

    //语音模块
    VoiceEngineManager voiceEngine;  //VoE音频管理类
    /**
     * Set true in the constructor and gates the whole codec setup and voice start in
     * onCallEstablished.
     */
    private boolean voiceEnabled; // 语音功能是否可用

    /**
     * 本端静音状态
     */
    private boolean audioMuted;
    /**
     * Folder made by startRecorder; stopRecordInternal lists the files inside it to report what
     * the recording produced.
     */
    private String recordPath; // 录制文件路径

    //视频模块
    private VideoEngine videoEngine;    //VieE视频管理类
    /**
     * False while the user has muted video; startVideoSend does nothing unless both this and
     * videoMode are true.
     */
    private boolean videoEnabled; // 视频功能是否可用
    private boolean sendingVideo;   //是不是正在发送视频
    private boolean frontCamera; //是否采用前置摄像头
    private VideoResolution screenResolution;
    /**
     * Raw map from Long user id to SurfaceView or null. The local user is added in setRtcConfig
     * and the remote user in onCallEstablished, and entries are removed in onUserLeave. A null
     * value means no view has been made yet, as in audio mode, and startVideoRender and
     * startVideoSend create views lazily. Its key set is the roster for voice channels and sync
     * receivers.
     */
    private Map renderMap;  //用户与渲染视图的对应关系
    private SurfaceView capturePreview;

    //网络请求模块
    private NetEngine netEngine;

    private SyncDispatcher syncSender = null;
    private BitrateManager bitrateConfig;
    /**
     * Last peer network type handed to getNetworkMode, which stores it as a side effect;
     * rejoinChannel and startVideoSend reuse it to recompute the network mode.
     */
    private int netType;    //对端网络类型
    private StatisticInfo statistic;
    private String logPath; // 日志文件路径
    /**
     * Package-visible because other classes in this package read it; it gates audio receive, mute
     * queries and codec changes.
     */
    boolean voiceRunning;   //是不是正在播放音频
    /**
     * Set by startVideo and cleared by stopVideo; most video calls here are skipped while it is
     * false.
     */
    private boolean videoRunning;   //是否正在处理视频
    private boolean videoMode; // 视频模式
    /**
     * Stays 0 until onUserJoin stores the first remote user; onCallEstablished then adds this id
     * to renderMap and starts receiving from it.
     */
    private long remoteUserId = 0L;      //对方的ID

    //上下文组件信息
    private Context context;
    /**
     * Call lifecycle: 1 idle, 2 while joinChannel runs, 3 after a successful join, 4 while
     * leaveChannel runs. A join goes 1 to 2 to 3, or back to 1 on failure, and a leave goes 3 to 4
     * to 1. Most network callbacks return early unless it is 3.
     */
    private AtomicInteger status = new AtomicInteger(1);
    private Recorder recorder;  //进行录音录像
    /**
     * Bound to the main looper so posted runnables (status changes, record results, packet-size
     * tuning) run on the UI thread.
     */
    Handler handler;
    /**
     * Negotiated with the peer and filled in onCallEstablished; used to pick the send codec and to
     * feed bitrateConfig.update.
     */
    private int audioCodecIndex; // 音频编码 协商之后
    private int videoCodecIndex; // 视频编码 协商之后
    /**
     * Peer's decode resolution index; onCallEstablished caps videoEncodeResolution to it.
     */
    private int videoOtherResolution; //视频协商好的分辨率
    /**
     * Derived from packetSize's sign: 1 for an explicit size, -1 for adaptive (a tuning runnable
     * is scheduled after the call is up), 0 for unspecified.
     */
    private int packetSizeMode = 0; // 0 不指定 -1 自适应 1 指定
    /**
     * Stored by setRtcConfig. joinChannel checks it for null, but most other methods use it
     * directly, so it must be set before they run.
     */
    RtcConfig config;
    private AudioRouter audioManager; //音频路由

    /**
     * Builds the engine in a fixed order: native libraries first because every later component
     * calls native code, then the context, the locks and tracing, then the components. It throws
     * RuntimeException if the network library or the voice engine fails to initialise, so a
     * half-built engine is never returned.
     */
    public RtcEngineImpl(Context context, String logPath) {
        loadNativeLibs();   //加载类库

        // The application context is kept so the engine does not hold on to a caller's Activity;
        // updateLocks below needs it to be set already.
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        this.logPath = logPath;

        updateLocks(true);   //设置wifi和CPU常锁

        OrcTrace.init();
        OrcTrace.setTraceFilter(OrcTrace.TraceLevel.kTraceInfo.level);
        // A trace file is only written when a log path was given; the folder is created first so
        // that setTraceFile can open the file.
        if (!TextUtils.isEmpty(this.logPath)) {
            File logDir = new File(this.logPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            String traceFile = new File(this.logPath, "nrtc_engine.log").getAbsolutePath();
            OrcTrace.setTraceFile(traceFile, false);
        }
        OrcTrace.info("RtcEngine_Java", "Version:" + version() + "  GIT:2a41b6e");

        logHostInfo();   //gen log

        // 引擎组件初始化
        audioManager = new AudioRouter(this.context, this);   //音频路由
        netEngine = new NetEngine(this);
        voiceEngine = new VoiceEngineManager(this.context, this);
        voiceEnabled = true;
        voiceRunning = false;

        videoEngine = new VideoEngine(this.context, this);
        capturePreview = null;
        videoMode = false;
        screenResolution = null;
        videoEnabled = true;
        videoRunning = false;
        sendingVideo = false;
        callEstablished = false;
        renderMap = new HashMap();
        frontCamera = videoEngine.cameraCatalog.hasFrontCamera();

        OrcTrace.init();
        OrcTrace.info("NetEngine_Java", "init start");
        rtc_parameter send_params = new rtc_parameter();
        auth_result result = new auth_result();
        // Netlib.init reports success with a value above zero, and the value tells which of two
        // login flavours is in use; only then are the static NetEngine flags reset, so dispose's
        // logout check starts fresh.
        int ret_init = Netlib.init(netEngine, send_params, result);

        boolean initSuccess = ret_init > 0;
        if (initSuccess) {
            NetEngine.released.set(false);
            NetEngine.logoutFinished.set(false);
            NetEngine.loggedIn.set(false);
        }

        OrcTrace.info("NetEngine_Java", "init -> " + (initSuccess ? ("ok(" + (ret_init == 1 ? "NIM" : "YIXIN") + ")") : "error"));
        if (!checkResult(initSuccess, "net engine init "))
            throw new RuntimeException("net engine init error");

        //初始化VoE音频组件
        VoiceEngineManager manager = voiceEngine;
        // The voice engine init returns 0 on success. Its three flags come from the device level:
        // for example level 3 gives true for at least 2, false for at least 4 and true for above
        // 0.
        boolean ret = manager.nativeEngine.acquireRef(true);
        if (ret) {
            ret = manager.nativeEngine.init(EngineUtils.getDeviceLevel() >= 2, EngineUtils.getDeviceLevel() >= 4,
                    EngineUtils.getDeviceLevel() > 0, manager.deviceConfig.recordSource,
                    manager.deviceConfig.playbackStream, manager.deviceConfig.deviceMode) == 0;
        }
        if (!checkResult(ret, "voe create ")) {
            throw new RuntimeException("voe create error");
        }
        // Only logs a positive check so the trace lists the video engine next to the network and
        // voice checks.
        if (videoEngine != null)
            checkResult(true, "vie create ");

        //特定宿主应用开启兼容模式
        boolean isMustVideo = "im.yixin".equals(this.context.getPackageName());
        if (isMustVideo) {
            videoEngine.setCompatMode(true);
        }
        // Created last because the recorder needs both media engines and the dispatcher calls back
        // into this engine.
        syncSender = new SyncDispatcher(this);
        recorder = new Recorder(this, videoEngine, voiceEngine);

    }

    // ============================================ 调试日志 ====================================
    private void loadNativeLibs() {
        // The network library is loaded before the engine library.
        loadNativeLib("nrtc_network");
        loadNativeLib("nrtc_engine");   //将库加载到进程

    }

    /**
     * Tries three ways in turn: the plain name, then the name with each supported ABI appended,
     * then an armeabi suffix as a last resort. If all fail it throws UnsatisfiedLinkError listing
     * the device ABIs and any matching files found in the app's lib folder. For example, on a
     * device whose first ABI is arm64-v8a, "nrtc_engine" is tried first, then
     * "nrtc_engine_arm64-v8a".
     */
    private void loadNativeLib(String libPrefix) {
        try {
            // 1、加载尝试
            System.loadLibrary(libPrefix);  //将库加载到进程
            return;
        } catch (UnsatisfiedLinkError e) {
            // 2、按手机CPU架构加载
        }
        String[] abis = null;
        // SUPPORTED_ABIS exists only from Lollipop; older devices fall back to the single CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        }
        if (abis == null) {
            abis = new String[]{Build.CPU_ABI};
        }
        boolean hasLoad = false;
        // ABIs are tried in the device's preference order, and the loop stops at the first library
        // that loads.
        for (String abi : abis) {
            String libName = libPrefix + "_" + abi;
            try {
                System.loadLibrary(libName);
                hasLoad = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            if (hasLoad)
                break;
        }
        // 3、兜底方案，加载armeabi版本
        if (!hasLoad) {
            try {
                System.loadLibrary(libPrefix + "_armeabi");
                return;
            } catch (UnsatisfiedLinkError e) {
                StringBuilder abiLogInfo = new StringBuilder(" Supported ABI[ ");
                for (String abi : abis) {
                    abiLogInfo.append(abi).append(" ");
                }
                abiLogInfo.append("]");
                StringBuilder apkLogInfo = new StringBuilder(" Available library[ ");
                // The library prefix is passed as findLibraries' filter, so the error lists every
                // file in the lib folder whose name starts with it.
                Set<String> apkExistLibs = findLibraries(libPrefix);
                for (String lib : apkExistLibs) {
                    apkLogInfo.append(lib).append(" ");
                }
                apkLogInfo.append("]");

                throw new UnsatisfiedLinkError("Can not load " + libPrefix + " library. \n"
                        + abiLogInfo + apkLogInfo + "\nPlease use lib" + libPrefix + "_{@link #Build.SUPPORTED_ABIS}.so");
            }
        }
    }

    /**
     * Logs the outcome under a common tag and returns the flag unchanged, so a call can be wrapped
     * without changing the caller's logic.
     */
    private static boolean checkResult(boolean code, String desc) {
        OrcTrace.info("RTC-CHECK", desc + "->" + code);
        return code;
    }

    /**
     * Lists the app's private "lib" folder (getDir creates it if missing) and returns the names
     * that start with the given prefix. Any exception is printed and an empty or partial set is
     * returned, since the result is only used for an error message.
     */
    private Set<String> findLibraries(final String abi) {
        Set<String> result = new HashSet<>();
        try {
            File libDataDir = context.getDir("lib", Context.MODE_PRIVATE);
            String nativeLibraryDir = libDataDir.getAbsolutePath();
            if (!TextUtils.isEmpty(nativeLibraryDir)) {
                File nativeLib = new File(nativeLibraryDir);
                if (nativeLib.isDirectory()) {
                    File[] files = nativeLib.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String path = file.getName();
                            if (path.startsWith(abi)) {
                                result.add(path);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes or frees the Wi-Fi and partial CPU locks together. Without the WAKE_LOCK permission it
     * returns at once, so neither lock is ever taken or freed. Both locks are
     * non-reference-counted, so one release frees them however many times they were acquired.
     */
    private void updateLocks(boolean lock) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        boolean hasLockPermission = pm.checkPermission(
                Manifest.permission.WAKE_LOCK, pkg) == PackageManager.PERMISSION_GRANTED;

        if (!hasLockPermission)
            return;

        // Wi-Fi locks
        if (lock) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The high-performance Wi-Fi mode is used from API 12, with the plain full mode before
            // that.
            wifiLock = wm.createWifiLock(EngineUtils.hasApiLevel(12) ?
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF : WifiManager.WIFI_MODE_FULL, "com.netease.nrtc.wifilock");
            wifiLock.setReferenceCounted(false);
            if (!wifiLock.isHeld()) {
                WifiInfo wi = wm.getConnectionInfo();   //获取连接信息
                if (wi != null) {
                    NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wi.getSupplicantState());
                    // The Wi-Fi lock is only taken while Wi-Fi is getting an address or is
                    // connected; on mobile data it is created but not held.
                    if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR ||
                            state == NetworkInfo.DetailedState.CONNECTED) {
                        wifiLock.acquire();
                    }
                }
            }
        } else {
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
                // Clearing the field makes the next updateLocks(true) build a fresh lock.
                wifiLock = null;
            }
        }

        // CPU lock
        if (lock) {
            PowerManager pmMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The wake lock object is reused across calls and only created when none exists.
            if (wakeLock == null) {
                wakeLock = pmMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.netease.nrtc.wakelock");
                wakeLock.setReferenceCounted(false);
            }
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Writes the host app's package, version and build, and the device maker, model, OS level and
     * ABIs to the trace. Any failure, such as the package lookup throwing, logs an "Unknown" host
     * line instead.
     */
    private void logHostInfo() {
        String APP = "Host App";
        String DEV = "Host Device";
        String TAG = "RtcEngine_Java";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String packageName = pi.packageName;
            String versionName = pi.versionName;
            int versionCode = pi.versionCode;
            String[] abis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI};
            }
            StringBuilder abiLogInfo = new StringBuilder();
            abiLogInfo.append("SUPPORTED_ABIS:[ ");
            if (abis != null) {
                for (String abi : abis) {
                    abiLogInfo.append(abi).append(" ");
                }
            }
            abiLogInfo.append("]");


            OrcTrace.info(TAG, APP + "->{[" + packageName + "]#version:" + versionName + "#build:" + versionCode + "}");
            OrcTrace.info(TAG, DEV + "->{" + "MANUFACTURER:" + Build.MANUFACTURER + "#MODEL:" + Build.MODEL + "#VERSION.RELEASE:" + Build.VERSION.RELEASE + "#" + "VERSION.SDK_INT:" + Build.VERSION.SDK_INT + "#" + abiLogInfo + "}");

        } catch (Exception e) {
            OrcTrace.info(TAG, "Host -> {Unknown}");
        }
    }
    // ============================================ 调试日志 ====================================

    // ============================================ API ====================================
    @Override
    public final void setObserver(IRtcEventHandler handler) {
        // Replaces the observer; passing null silences all event callbacks.
        this.eventHandler = handler;
    }

    /*加入房间*/
    @Override
    public final boolean joinChannel() {
        synchronized (this) {
            OrcTrace.info("RtcEngine_Java", "joinChannel");
            if (config == null) {
                OrcTrace.error("RtcEngine_Java", "joinChannel error->config is null");
                return false;
            }
            if (!status.compareAndSet(1, 2)) {
                OrcTrace.error("RtcEngine_Java", "joinChannel error, status not stop");
                return false;
            }
            //重置各个统计数据
            statistic = new StatisticInfo();
            //重置状态同步
            syncSender.reset();
            net_config send_params = new net_config();
            send_params.checkproxy = 0;
            send_params.client_type = config.user_type;
            send_params.peer_client_type = config.peer_user_type;
            StringBuilder builder = new StringBuilder();
            // Non-empty proxy entries are comma-joined; for example ["a", "", "b"] gives "a,b". If
            // nothing is left, proxyip is null and checkproxy stays 0.
            if (config.proxy != null) {
                for (String item : config.proxy) {
                    if (!TextUtils.isEmpty(item)) {
                        if (builder.length() > 0)
                            builder.append(",");
                        builder.append(item);
                    }
                }
            }
            String proxyip = builder.toString();
            if (TextUtils.isEmpty(proxyip)) {
                send_params.proxyip = null;
            } else {
                send_params.proxyip = proxyip;
            }
            // Each TURN group is comma-joined and groups are split by '#': [["t1","t2"],["t3"]]
            // gives "t1,t2#t3". A separator is only added once the builder holds text, so an empty
            // first group adds none.
            builder = new StringBuilder();
            for (List<String> turn : config.turn) {
                if (builder.length() > 0) {
                    builder.append("#");
                }
                StringBuilder tmp = new StringBuilder();
                for (String item : turn) {
                    if (!TextUtils.isEmpty(item)) {
                        if (tmp.length() > 0)
                            tmp.append(",");
                        tmp.append(item);
                    }
                }
                builder.append(tmp.toString());
            }
            send_params.turnip = builder.toString();

            //给服务器连接准备参数
            if (!TextUtils.isEmpty(send_params.proxyip)) {
                send_params.checkproxy = 1; // 检查代理
            }
            send_params.id = "" + config.user_id;
            send_params.channel = "" + config.channel;
            // P2P checking and the double tunnel default to on, and the net optional params can
            // turn either off.
            send_params.checkp2p = 1;               //检查p2p是否连接
            send_params.double_tunnel = true;
            if (config.net_optional_param != null) {
                if (config.net_optional_param.p2p != null) {
                    send_params.checkp2p = config.net_optional_param.p2p.enable ? 1 : 0;
                }
                if (config.net_optional_param.dTunnel != null) {
                    send_params.double_tunnel = config.net_optional_param.dTunnel.enable;
                }
            }
            send_params.checkpull = 0;
            send_params.log_path = TextUtils.isEmpty(logPath) ? "" : logPath;
            send_params.client_name = "nrtc_net";
            send_params.log_level = 7;
            send_params.video_parameter = videoParameter;
            send_params.video_resolution = videoResolution;
            send_params.audio_parameter = audioParameter;
            send_params.voip_mode = config.rtc_type;

            send_params.encrypt_token = config.encrypt_token;
            send_params.encrypt_type = config.encrypt_type;

            // 网络阈值
            bitrateConfig.update(EngineUtils.getNetworkType(context), audioCodecIndex, videoEncodeResolution, videoCodecIndex);
            send_params.net_type = bitrateConfig.netConfig.netType;
            send_params.bandwidth_threshold = bitrateConfig.netConfig.bandwidthThreshold;
            send_params.packetloss_threshold = bitrateConfig.netConfig.packetLossThreshold;
            send_params.codec_rate_max_threshold = bitrateConfig.audioConfig.rateMax;
            send_params.codec_rate_min_threshold = bitrateConfig.audioConfig.rateMin;
            send_params.rate_down_weight = bitrateConfig.audioConfig.downWeight;
            send_params.rate_up_weight = bitrateConfig.audioConfig.upWeight;
            send_params.rtt_max_threshold = bitrateConfig.netConfig.rttMax;
            send_params.rtt_min_threshold = bitrateConfig.netConfig.rttMin;

            // ISP
            send_params.isp_type = 0xff;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = null;
            if (tm != null) {
                operator = tm.getSimOperator();
            }
            if (!TextUtils.isEmpty(operator) && operator.startsWith("460")) {
                String numbers = operator.substring(3);
                if (TextUtils.isDigitsOnly(numbers)) {
                    send_params.isp_type = Integer.parseInt(numbers);
                }
            }

            // Screen
            send_params.os_type = 1;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The display size is turned into a screen resolution index for the server.
            send_params.screen_resolution = EngineUtils.getScreenResolution(display.getWidth(), display.getHeight());

            // 云端支持(true)则采用服务器录制
            send_params.support_record = false;
            if (config.server_optional_param != null && config.server_optional_param.retention != null) {
                send_params.support_record = config.server_optional_param.retention.enable;
            }

            // 同步加入房间
            boolean success = NetEngine.join(send_params);
            if (success) {
                status.set(3);
            } else {
                status.set(1);
            }
            OrcTrace.info("RtcEngine_Java", "joinChannel->" + (success ? "OK" : "Failed"));
            return success;
        }
    }

    @Override
    public final void leaveChannel() {
        synchronized (this) {
            OrcTrace.info("RtcEngine_Java", "leaveChannel");
            if (!status.compareAndSet(3, 4)) {
                OrcTrace.error("RtcEngine_Java", "leaveChannel error, status not running");
                return;
            }
            stopVoice();
            stopVideo();
            if (isRecording())
                stopRecorder();
            audioManager.stop();
            syncSender.stop();

            // 统计
            VoiceEngineManager manager = voiceEngine;
            int[] voeStats = null;
            // The voice send statistics fill an int[2]: the first slot becomes record and the
            // second receive; zeros are stored when the engine ref or the call is not available.
            if (manager.nativeEngine.acquireRef(false)) {
                int[] sendStats = new int[2];
                if (manager.nativeEngine.getSendChannelStatistics(sendStats)) {
                    voeStats = sendStats;
                }
            }
            manager.nativeEngine.releaseRef();
            int freq = 0;
            int gap = 0;
            int buffer = 0;
            // Only the first receive-stats entry the map's iterator gives is passed to the network
            // leave: its gap, out and freeze become gap, frequency and buffer.
            if (statistic.voEStatRXMap.size() > 0) {
                StatisticInfo.VoEStatRX voeStatRX = statistic.voEStatRXMap.values().iterator().next(); //取第一个
                gap = voeStatRX.gap;
                freq = voeStatRX.out;
                buffer = voeStatRX.freeze;
            }
            // NetEngine.leave returns {RX, TX} traffic totals or null, and null is stored as zero
            // for both.
            long[] trafficStats = NetEngine.leave(buffer, gap, freq);
            if (trafficStats != null) {
                statistic.trafficStat.RX = trafficStats[0];
                statistic.trafficStat.TX = trafficStats[1];
            } else {
                statistic.trafficStat.RX = 0;
                statistic.trafficStat.TX = 0;
            }
            if (voeStats != null) {
                statistic.voEStatTX.record = voeStats[0];
                statistic.voEStatTX.receive = voeStats[1];
            } else {
                statistic.voEStatTX.record = 0;
                statistic.voEStatTX.receive = 0;
            }
            status.set(1);
            OrcTrace.info("RtcEngine_Java", "leaveChannel->OK");
            OrcTrace.info("RtcEngine_Java", statistic.toString());
        }
    }

    @Override
    public final void rejoinChannel() {
        if (status.get() == 3) {
            NetEngine.rejoin();
            int network = getNetworkMode(netType);
            bitrateConfig.update(network, audioCodecIndex, videoEncodeResolution, videoCodecIndex);
            int txt = 11;
            // Maps the local network type onto the net-type code set, the reverse of
            // getNetworkMode's table: 2 becomes 1, 3 becomes 12, 10 becomes 2, and anything else
            // 11.
            switch (EngineUtils.getNetworkType(context)) {
                case 2:
                    txt = 1;
                    break;
                case 3:
                    txt = 12;
                    break;
                case 10:
                    txt = 2;
                    break;
                default:
                    break;
            }
            NetEngine.setNetType(txt);
            NetEngine.setRateParams(bitrateConfig.audioConfig.rateMax, bitrateConfig.audioConfig.rateMin, bitrateConfig.netConfig.rttMax, bitrateConfig.netConfig.rttMin, bitrateConfig.videoConfig.params.height, bitrateConfig.videoConfig.params.width, bitrateConfig.videoConfig.params.frameRate);

        }
    }

    @Override
    public final void dispose() {
        NetEngine netEngine = this.netEngine;
        OrcTrace.info("NetEngine_Java", "uninit start");
        NetEngine.released.set(true);
        if (NetEngine.loggedIn.get() && !NetEngine.logoutFinished.get()) {
            OrcTrace.info("NetEngine_Java", "uninit -> logout not finish");
        } else {
            NetEngine.uninit();
        }
        checkResult(true, "net destroy ");

        VoiceEngineManager manager = voiceEngine;
        if (manager.deviceController != null) {
            manager.deviceController.stop();
        }
        manager.nativeEngine.releaseRef();
        OrcTrace.info("VoiceEngine-Java", "dispose");

        VideoEngine engine = videoEngine;
        // Every remote renderer is stopped before the map is cleared, so none keeps rendering
        // after dispose.
        if (engine.receivers != null) {
            for (Object entry : engine.receivers.entrySet()) {
                ((VideoEngine.RemoteRenderer) ((Map.Entry) entry).getValue()).stop();
            }
            engine.receivers.clear();
        }
        if (engine.sender != null) {
            engine.sender.stop();
            engine.sender = null;
        }
        OrcTrace.info("VideoEngine-Java", "frame send: " + engine.sentFrames + " frame receive:" + engine.receivedFrames + " frame rende:" + engine.renderedFrames);
        OrcTrace.info("VideoEngine-Java", "dispose");

        syncSender.stop();
        audioManager.stop();
        recorder.stop();
        updateLocks(false);
        OrcTrace.info("RtcEngine_Java", "dispose");
        OrcTrace.release();
    }

    @Override
    public final int setVideoBitrate(int kbps) {
        OrcTrace.info("RtcEngine_Java", "Video bitrate->" + kbps);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return -1;
        }
        if (videoRunning) {
            VideoEngine engine = videoEngine;
            engine.bitrate = kbps;
            if (engine.sender != null) {
                VideoEngine.Sender sender = engine.sender;
                if (sender.nativeEngine.acquireRef(false)) {
                    sender.nativeEngine.setSendRate(kbps, 15);
                }
                sender.nativeEngine.releaseRef();
            }
        }
        return 0;
    }

    @Override
    public final int setVoiceBitrate(int source) {
        OrcTrace.info("RtcEngine_Java", "Voice bitrate->" + source);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        }
        VoiceEngineManager manager = voiceEngine;
        if (manager != null && voiceRunning) {
            long rate = source;
            if (manager.nativeEngine.acquireRef(false)) {
                manager.nativeEngine.setSendCodecRate(rate);
            }
            manager.nativeEngine.releaseRef();
        }
        return 0;
    }

    @Override
    public final int setVoicePacketSize(int size) {
        OrcTrace.info("RtcEngine_Java", "Voice packet size->" + size);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return -1;
        }
        if (voiceRunning) {
            if (packetSizeMode != -1 && packetSizeMode != 0) {
                return voiceEngine.switchPacketSize(size < 0);
            }
        }
        return -1;
    }

    @Override
    public final boolean isVoiceRunning() {
        return voiceRunning;
    }

    @Override
    public final boolean isVideoRunning() {
        return videoRunning;
    }

    @Override
    public final void setRtcConfig(RtcConfig config) {
        if (config.rtc_type != 2 && config.rtc_type != 1) {
            throw new IllegalArgumentException("RtcConfig invalid [rtc_type]");
        }
        if (config.user_id <= 0) {
            throw new IllegalArgumentException("RtcConfig invalid [id]");
        }
        if (config.turn == null || config.turn.size() == 0) {
            throw new IllegalArgumentException("RtcConfig invalid [turn]");
        }
        if (config.channel == 0) {
            throw new IllegalArgumentException("RtcConfig invalid [channel]");
        }
        if (config.user_type != 201 && config.user_type != 101 && config.user_type != 1 && config.user_type != 0
                && config.user_type != 2 && config.user_type != 3) {
            throw new IllegalArgumentException("RtcConfig invalid [user_type]");
        }
        if (config.encrypt_token == null) {
            throw new IllegalArgumentException("RtcConfig invalid [encrypt_token]");
        }
        if (config.encrypt_type != 1 && config.encrypt_type != 2 && config.encrypt_type != 0) {
            throw new IllegalArgumentException("RtcConfig invalid [encrypt_type]");
        }

        OrcTrace.info("Config", "type:" + config.rtc_type + ", user_id:" + config.user_id + ", user_type:" + config.user_type + ", remote_user_type:" + config.peer_user_type);
        OrcTrace.info("Config", "channel:" + config.channel);
        OrcTrace.info("Config", "encrypt_type:" + config.encrypt_type + ", token:*********************");

        StringBuilder sb = new StringBuilder();
        sb.append("client optional = {");
        if (config.client_optional_param == null) {
            sb.append("null");
        } else {
            sb.append("takeOverProximity:").append(config.client_optional_param.takeOverProximity);
        }
        sb.append("}");
        OrcTrace.info("Config", sb.toString());

        sb = new StringBuilder();
        sb.append("server optional = {");
        if (config.server_optional_param == null) {
            sb.append("null");
        } else {
            sb.append("retention:");
            if (config.server_optional_param.retention == null) {
                sb.append("null");
            } else {
                sb.append(config.server_optional_param.retention.enable);
            }
        }
        sb.append("}");
        OrcTrace.info("Config", sb.toString());

        sb = new StringBuilder();
        sb.append("net optional = {");
        if (config.net_optional_param == null) {
            sb.append("null");
        } else {
            sb.append("rtt_2g:");
            if (config.net_optional_param.rtt_2g == null) {
                sb.append("[null]");
            } else {
                sb.append("[min:").append(config.net_optional_param.rtt_2g.min).append(", max:").append(config.net_optional_param.rtt_2g.max).append("]");
            }
            sb.append(", rtt_3g:");
            if (config.net_optional_param.rtt_3g == null) {
                sb.append("[null]");
            } else {
                sb.append("[min:").append(config.net_optional_param.rtt_3g.min).append(", max:").append(config.net_optional_param.rtt_3g.max).append("]");
            }
            sb.append(", rtt_4g:");
            if (config.net_optional_param.rtt_4g == null) {
                sb.append("[null]");
            } else {
                sb.append("[min:").append(config.net_optional_param.rtt_4g.min).append(", max:").append(config.net_optional_param.rtt_4g.max).append("]");
            }
            sb.append(", rtt_wifi:");
            if (config.net_optional_param.rtt_wifi == null) {
                sb.append("[null]");
            } else {
                sb.append("[min:").append(config.net_optional_param.rtt_wifi.min).append(", max:").append(config.net_optional_param.rtt_wifi.max).append("]");
            }
            sb.append(", p2p:");
            if (config.net_optional_param.p2p == null) {
                sb.append("[null]");
            } else {
                sb.append("").append(config.net_optional_param.p2p.enable);
            }
            sb.append(", dTunnel:");
            if (config.net_optional_param.dTunnel == null) {
                sb.append("[null]");
            } else {
                sb.append("").append(config.net_optional_param.dTunnel.enable);
            }
            sb.append(", other:");
            if (config.net_optional_param.threshold == null) {
                sb.append("[null]");
            } else {
                sb.append("[bandwidth:").append(config.net_optional_param.threshold.bandwidth_threshold).append(", packet loss:").append(config.net_optional_param.threshold.packet_loss_threshold).append("]");
            }
        }
        sb.append("}");
        OrcTrace.info("Config", sb.toString());

        sb = new StringBuilder();
        sb.append("audio_optional = {");
        if (config.audio_optional_param == null) {
            sb.append("null");
        } else {
            sb.append("2g:");
            if (config.audio_optional_param.bitrate_2g == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.audio_optional_param.bitrate_2g.value).append(", op:").append(config.audio_optional_param.bitrate_2g.operation).append("]");
            }
            sb.append(", 3g:");
            if (config.audio_optional_param.bitrate_3g == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.audio_optional_param.bitrate_3g.value).append(", op:").append(config.audio_optional_param.bitrate_3g.operation).append("]");
            }
            sb.append(", 4g:");
            if (config.audio_optional_param.bitrate_4g == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.audio_optional_param.bitrate_4g.value).append(", op:").append(config.audio_optional_param.bitrate_4g.operation).append("]");
            }
            sb.append(", wifi:");
            if (config.audio_optional_param.bitrate_wifi == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.audio_optional_param.bitrate_wifi.value).append(", op:").append(config.audio_optional_param.bitrate_wifi.operation).append("]");
            }
            sb.append(", weight:");
            if (config.audio_optional_param.weight == null) {
                sb.append("[null]");
            } else {
                sb.append("[up:").append(config.audio_optional_param.weight.up).append(", down:").append(config.audio_optional_param.weight.down).append("]");
            }
        }
        sb.append("}");
        OrcTrace.info("Config", sb.toString());

        sb = new StringBuilder();
        sb.append("video_optional = {");
        if (config.video_optional_param == null) {
            sb.append("null");
        } else {
            sb.append("2g:");
            if (config.video_optional_param.bitrate_2g == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.video_optional_param.bitrate_2g.value).append(", op:").append(config.video_optional_param.bitrate_2g.operation).append("]");
            }
            sb.append(", 3g:");
            if (config.video_optional_param.bitrate_3g == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.video_optional_param.bitrate_3g.value).append(", op:").append(config.video_optional_param.bitrate_3g.operation).append("]");
            }
            sb.append(", 4g:");
            if (config.video_optional_param.bitrate_4g == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.video_optional_param.bitrate_4g.value).append(", op:").append(config.video_optional_param.bitrate_4g.operation).append("]");
            }
            sb.append(", wifi:");
            if (config.video_optional_param.bitrate_wifi == null) {
                sb.append("[null]");
            } else {
                sb.append("[v:").append(config.video_optional_param.bitrate_wifi.value).append(", op:").append(config.video_optional_param.bitrate_wifi.operation).append("]");
            }
            sb.append(", dimens:").append(config.video_optional_param.dimens);
        }
        sb.append("}");
        OrcTrace.info("Config", sb.toString());

        this.config = config;

        bitrateConfig = new BitrateManager(config.net_optional_param, config.audio_optional_param, config.video_optional_param);
        // The router's client options are only filled the first time, so a later config does not
        // replace them.
        if (audioManager.clientOptionalParam == null) {
            audioManager.clientOptionalParam = config.client_optional_param;
        }
        audioManager.rtcType = config.rtc_type;

        SurfaceView render = null;
        // Type 2 is video: videoMode is set and the local user gets a view now; in audio mode the
        // local entry holds null.
        if (config.rtc_type == 2) {
            videoMode = true;
            render = EngineUtils.createSurfaceView(context);
        }
        renderMap.put(config.user_id, render);

        // A path given before any config existed is applied now, because setLocalExtraConfigPath
        // needs a config to change.
        if (!TextUtils.isEmpty(pendingConfigPath)) {
            setLocalExtraConfigPath(pendingConfigPath);
            pendingConfigPath = null;
        }

        // The audio codec parameter is chosen by device level: level 1 gives 25, level 2 gives 52,
        // any other level 4526. setExperimentalConfig and the extra config can override it with a
        // non-zero codec before joinChannel sends it.
        int level = EngineUtils.getDeviceLevel();  //根据设备等级选取音频编码
        audioParameter = Integer.parseInt(level != 1 ? level != 2 ? "4526" : "52" : "25");
        switch (EngineUtils.getDeviceLevel()) {      //根据设备等级选取视频分辨率
            case 1:
                videoResolution = 1;
                break;
            case 2:
            case 3:
            case 4:
                videoResolution = 4;
                break;
            default:
                videoResolution = 6;
                break;
        }
        videoParameter = 5;

        // Device level 1 gets index 1, levels 2 to 5 get 4, and any other level, including 0, gets
        // 6.
        switch (EngineUtils.getDeviceLevel()) {      //分辨率的选取
            case 1:
                videoEncodeResolution = 1;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                videoEncodeResolution = 4;
                break;
            default:
                videoEncodeResolution = 6;
                break;
        }

        //确定最终分辨率
        if (this.config.video_optional_param != null) {
            switch (this.config.video_optional_param.dimens) {
                case 1:
                    videoEncodeResolution = Math.min(videoEncodeResolution, 1);
                    break;
                case 2:
                    videoEncodeResolution = Math.min(videoEncodeResolution, 4);
                    break;
                case 3:
                    videoEncodeResolution = Math.min(videoEncodeResolution, 6);
                    break;
            }
        }
        // The sent resolution index matches the encode index; onCallEstablished may lower the
        // encode index again to the peer's decode resolution.
        videoResolution = videoEncodeResolution;
    }
    // ============================================ API END ================================

    @Override
    public final void setScreenLocker(ScreenLocker locker) {
        audioManager.proximityController.screenLocker = locker;
    }

    @Override
    public final void setExperimentalConfig(ExperimentalConfig config) {
        if (config.jitter != null) {
            voiceEngine.setJitter(config.jitter.jitter);   //Jitter功能
        }
        //apm dump
        if (config.apm != null) {
            VoiceEngineManager manager = voiceEngine;
            if (manager.nativeEngine.acquireRef(false)) {
                manager.nativeEngine.enableApmDump();
            }
            manager.nativeEngine.releaseRef();
        }
        //loop功能
        if (config.echo != null) {
            VoiceEngineManager manager = voiceEngine;
            if (manager.nativeEngine.acquireRef(false)) {
                manager.nativeEngine.enableLocalReceive();
            }
            manager.nativeEngine.releaseRef();
        }
        //录音dump
        if (config.record != null) {
            VoiceEngineManager manager = voiceEngine;
            if (manager.nativeEngine.acquireRef(false)) {
                manager.nativeEngine.enableRecordDump();
            }
            manager.nativeEngine.releaseRef();
        }
        //播放dump
        if (config.render != null) {
            VoiceEngineManager manager = voiceEngine;
            if (manager.nativeEngine.acquireRef(false)) {
                manager.nativeEngine.enableRenderDump();
            }
            manager.nativeEngine.releaseRef();
        }
        //指定voe编码
        if (config.voeCodec != null) {
            audioParameter = config.voeCodec.codec == 0 ? audioParameter : config.voeCodec.codec;
        }
        //发包大小
        if (config.packetSize != null) {
            packetSize = config.packetSize.size;
            if (packetSize == 0) {
                packetSizeMode = 0;
            }
            if (packetSize > 0) {
                packetSizeMode = 1;
            }
            if (packetSize < 0) {
                packetSizeMode = -1;
            }
        }
    }

    @Override
    public final void setLocalExtraConfigPath(String path) {
        if (config == null) {
            pendingConfigPath = path;
            return;
        }
        ExtraConfigParser extraConfig = new ExtraConfigParser(path);
        OrcTrace.info("RtcEngine_Java", extraConfig.toString());
        String p2p = extraConfig.values.get("net.p2p");
        if (!TextUtils.isEmpty(p2p)) {
            // Boolean.parseBoolean gives true only for "true" in any case, so any other text turns
            // P2P off.
            boolean p2pEnable = Boolean.parseBoolean(p2p);
            if (config.net_optional_param == null) {
                config.net_optional_param = new RtcConfig.NetOptionalParam();
            }
            if (config.net_optional_param.p2p == null) {
                config.net_optional_param.p2p = new RtcConfig.NetOptionalParam.P2PStatus();
            }
            config.net_optional_param.p2p.enable = p2pEnable;
        }

        String jitter = extraConfig.values.get("voe.jitter");
        if (!TextUtils.isEmpty(jitter)) {
            try {
                int jitterValue = Integer.parseInt(jitter);
                voiceEngine.setJitter(jitterValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String codec = extraConfig.values.get("voe.codec");
        if (!TextUtils.isEmpty(codec)) {
            try {
                int codecValue = Integer.parseInt(codec);
                // As in setExperimentalConfig, a codec of 0 keeps the level-based default.
                audioParameter = codecValue == 0 ? audioParameter : codecValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String packetSize = extraConfig.values.get("voe.packet_size");
        if (!TextUtils.isEmpty(packetSize)) {
            try {
                int size = Integer.parseInt(packetSize);
                this.packetSize = size;
                if (this.packetSize == 0) {
                    packetSizeMode = 0;
                }
                if (this.packetSize > 0) {
                    packetSizeMode = 1;
                }
                if (this.packetSize < 0) {
                    packetSizeMode = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setCapturePreview(SurfaceView s) {
        capturePreview = s;
    }

    @Override
    public final void setDeviceOrientation(int deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    @Override
    public final boolean setVideoMute(boolean mute) {
        videoEnabled = !mute;

        boolean code = false;
        if (videoRunning) {
            if (!videoEnabled) {
                code = stopVideoSend();
            } else {
                code = startVideoSend();
            }
        }
        if (code)
            syncStatus(SyncDispatcher.SyncType.SYNC_VIDEO_CAMERA, -1);
        return code;
    }

    /**
     * 开关指定用户的视频接收渲染
     */
    @Override
    public final boolean setUserVideoMuted(long user, boolean muted) {
        boolean code = true;
        if (videoRunning) {
            if (muted) {
                code = stopVideoReceive(user);
            } else {
                code = startVideoRender(user);
            }
        }
        return code;
    }

    @Override
    public final boolean switchToVideoMode() {
        config.rtc_type = 2;
        audioManager.rtcType = config.rtc_type;
        if (audioManager.headsetConnected) {
            if (!audioManager.isSpeakerOn()) {
                audioManager.setSpeakerOn(false);
            } else {
                audioManager.setSpeakerOn(true);
            }
        } else {
            audioManager.setSpeakerOn(true);
        }

        videoMode = true;
        // 音频无需重启
        startVideo();

        // 通知网络层模式切换
        NetEngine.switchMode(config.rtc_type);
        syncStatus(SyncDispatcher.SyncType.SYNC_MODE, -1);
        return true;
    }

    @Override
    public final boolean switchToAudioMode() {
        // In audio mode the speaker goes back to the state saved while routing was active (off if
        // none was saved), or off when a headset is connected.
        config.rtc_type = 1;
        audioManager.rtcType = config.rtc_type;
        if (!audioManager.headsetConnected) {
            audioManager.setSpeakerOn(audioManager.savedSpeaker == null ? false : audioManager.savedSpeaker.booleanValue());
        } else {
            audioManager.setSpeakerOn(false);
        }

        // 音频无需重启
        stopVideo();
        // 通知网络层模式切换
        NetEngine.switchMode(config.rtc_type);
        videoMode = false;
        syncStatus(SyncDispatcher.SyncType.SYNC_MODE, -1);
        return true;
    }

    @Override
    public final void switchRender(long A, long B) {
        if (videoRunning) {
            if (renderMap.containsKey(A) && renderMap.containsKey(B)) {
                if (A == config.user_id) { // 本地用户的切换
                    videoEngine.setLocalRender(null);
                    videoEngine.setRemoteRender(B, null);
                    Object renderA = renderMap.get(A);
                    renderMap.put(A, renderMap.get(B));
                    renderMap.put(B, renderA);
                    videoEngine.setLocalRender((SurfaceView) renderMap.get(A));
                    videoEngine.setRemoteRender(B, (SurfaceView) renderMap.get(B));
                } else if (B == config.user_id) { // 本地用户的切换
                    videoEngine.setLocalRender(null);
                    videoEngine.setRemoteRender(A, null);
                    Object renderB = renderMap.get(A);
                    renderMap.put(A, renderMap.get(B));
                    renderMap.put(B, renderB);
                    videoEngine.setLocalRender((SurfaceView) renderMap.get(B));
                    videoEngine.setRemoteRender(A, (SurfaceView) renderMap.get(A));
                } else {
                    videoEngine.setRemoteRender(A, null);
                    videoEngine.setRemoteRender(B, null);
                    Object renderS = renderMap.get(A);
                    renderMap.put(A, renderMap.get(B));
                    renderMap.put(B, renderS);
                    videoEngine.setRemoteRender(A, (SurfaceView) renderMap.get(A));
                    videoEngine.setRemoteRender(B, (SurfaceView) renderMap.get(B));
                }
            }
        } else {
            OrcTrace.error("RtcEngine_Java", "switchRender -> voe not running!");
        }
    }

    @Override
    public final void switchCamera() {
        if (!hasMultipleCameras()) {
            return;
        }
        frontCamera = !frontCamera;
        if (voiceRunning && videoEnabled) {
            stopVideoSend();
            startVideoSend();
        }
    }

    @Override
    public final SurfaceView getSurfaceRender(long userId) {
        return (SurfaceView) renderMap.get(userId);
    }
    // ================================ Engine Component API ==================================

    @Override
    public final void setAudioMode(int mode) {
        AudioVolumeController.getInstance(audioManager.context).setMode(mode);
    }

    @Override
    public final boolean speakerEnabled() {
        return audioManager.isSpeakerOn();
    }

    @Override
    public final int getAudioMode() {
        return audioManager.getAudioMode();
    }

    @Override
    public final void setSpeaker(boolean enabled) {
        if (callEstablished) {
            speakerOn = enabled;
        }

        if (audioManager.routingActive) {
            audioManager.savedSpeaker = enabled;
        }
        audioManager.setSpeakerOn(enabled);
    }

    @Override
    public final void adjustVolumeRaise() {
        AudioRouter router = audioManager;
        int mode = router.getAudioMode();
        if (mode != 2 && mode != 3) {
            if (mode == 1) {
                router.setRingVolume(router.getRingVolume() + 1);
                return;
            }
            AudioVolumeController controller = AudioVolumeController.getInstance(router.context);
            if (controller.audioManager != null) {
                controller.audioManager.adjustVolume(1, 1);
            }
            return;
        }
        router.setCallVolume(router.getCallVolume() + 1);
    }

    @Override
    public final void adjustVolumeLower() {
        AudioRouter router = audioManager;
        int mode = router.getAudioMode();
        if (mode != 2 && mode != 3) {
            if (mode == 1) {
                router.setRingVolume(router.getRingVolume() - 1);
                return;
            }
            AudioVolumeController controller = AudioVolumeController.getInstance(router.context);
            if (controller.audioManager != null) {
                controller.audioManager.adjustVolume(-1, 1);
            }
            return;
        }
        router.setCallVolume(router.getCallVolume() - 1);
    }

    @Override
    public final boolean audioMuteEnabled() {
        //非VOE模式匹配本地变量
        if (voiceRunning) {
            VoiceEngineManager manager = voiceEngine;
            boolean mute = manager.nativeEngine.acquireRef(false) ? manager.nativeEngine.isMute() : false;
            manager.nativeEngine.releaseRef();
            return mute;
        }
        return audioMuted;
    }

    @Override
    public final void setAudioMute(boolean mute) {
        // The local flag is always kept even when voice is not running, because onCallEstablished
        // reapplies it through setMute when voice starts.
        if (voiceRunning) {
            voiceEngine.setMute(mute);
        }
        //非VOE模式以本地变量为准
        audioMuted = mute;
        syncStatus(SyncDispatcher.SyncType.SYNC_AUDIO_MUTE, -1);
    }
    // ================================ Engine Component API END ==================================

    // ================================ SyncDispatcher.Listener ===================================
    @Override
    public final void onCameraStatusChange(long userId, boolean isCameraOn) {
        // Sync callbacks may arrive off the UI thread, so this one and the three below only log
        // and post a runnable with the values to the main-looper handler.
        OrcTrace.info("RtcEngine_Java", "onCameraStatusChange->" + userId + "#" + isCameraOn);
        // 切换到主线程
        handler.post(new CameraStatusRunnable(this, userId, isCameraOn));
    }

    @Override
    public final void onMuteStatusChange(long userId, boolean isAudioMuted) {
        OrcTrace.info("RtcEngine_Java", "onMuteStatusChange->" + userId + "#" + isAudioMuted);
        // 切换到主线程
        handler.post(new MuteStatusRunnable(this, userId, isAudioMuted));
    }

    @Override
    public final void onRecordStatusChange(long userId, boolean isRecording) {
        OrcTrace.info("RtcEngine_Java", "onRecordStatusChange->" + userId + "#" + isRecording);
        // 切换到主线程
        handler.post(new RecordStatusRunnable(this, userId, isRecording));
    }

    @Override
    public final void onRtcModeChange(long userId, int type) {
        OrcTrace.info("RtcEngine_Java", "onRtcModeChange->" + userId + "#" + type);
        // 切换到主线程
        handler.post(new RtcModeRunnable(this, type, userId));
    }

    @Override
    public final void onSyncMessage(byte[] msg, long userId) {
        // 同步包
        if (msg == null || syncSender == null) {
            return;
        }
        if (!renderMap.containsKey(userId)) {
            return;
        }
        String content = new String(msg);
        syncSender.onReceive(content, userId);
    }

    @Override
    public final void requestKeyFrame(long userId) {
        syncStatus(SyncDispatcher.SyncType.REQ_VIDEO_KEY_FRAME, userId);
    }
    // ================================ SyncDispatcher.Listener END ================================

    // ============================ NetEngine.Listener ===============================
    @Override
    public final void onCallEstablished(rtc_parameter version) {
        //服务器连接正常
        OrcTrace.info("RtcEngine_Java", "onCallEstablished");
        OrcTrace.info("RtcEngine_Java", version.toString());
        // Ignored unless the call is running, so a report that arrives after leaveChannel does not
        // start media.
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        boolean reConnecting;
        if (!callEstablished) {
            callEstablished = true;
            if (eventHandler != null) {
                eventHandler.onCallEstablished();
            }
            reConnecting = false;
        } else {
            OrcTrace.info("RtcEngine_Java", "reConnecting");
            reConnecting = true;
        }

        // 重连时先停止音视频模块
        if (reConnecting) {
            if (videoRunning) {
                stopVideo();
            }
            if (voiceRunning) {
                stopVoice();
            }
        }

        //恢复扬声器设置
        audioManager.setSpeakerOn(speakerOn);
        //语音编码
        audioCodecIndex = version.audio_parameter;
        OrcTrace.info("RtcEngine_Java", "audio codec index -> " + audioCodecIndex);
        //视频编码
        videoCodecIndex = version.video_parameter;
        OrcTrace.info("RtcEngine_Java", "video codec index -> " + videoCodecIndex);
        //视频解码分辨率
        videoOtherResolution = version.video_resolution;
        OrcTrace.info("RtcEngine_Java", "video other decode resolution index -> " + videoOtherResolution);
        //对端屏幕分辨率，用于视频裁剪
        int videoOtherScreenResolution = version.other_screen_resolution;
        // The screen resolution table is built on first use; the lookup by the peer's screen index
        // may give null, which leaves video uncropped.
        if (EngineUtils.screenResolutions == null) {
            EngineUtils.initScreenResolutions();
        }
        screenResolution = EngineUtils.screenResolutions.get(videoOtherScreenResolution);
        OrcTrace.info("RtcEngine_Java", "video other resolution -> " + (screenResolution == null ? "null" : (Object) Float.valueOf(screenResolution.ratio)));
        // The encode index is capped by the peer's decode index: for example local 6 and peer 4
        // give 4.
        videoEncodeResolution = Math.min(videoEncodeResolution, videoOtherResolution);
        OrcTrace.info("RtcEngine_Java", "video encode resolution index -> " + videoOtherResolution);

        /*
         * 协议版本过低时不支持裁剪
         */
        int realProtocolVer = Math.min(version.my_protocal_version, version.other_protocal_version);
        OrcTrace.info("RtcEngine_Java", "my protocol version -> " + version.my_protocal_version);
        OrcTrace.info("RtcEngine_Java", "other protocol version -> " + version.other_protocal_version);
        if (realProtocolVer < 10) {
            screenResolution = null;
            OrcTrace.info("RtcEngine_Java", "disable video crop");
        }

        if (realProtocolVer >= 10) {
            if (videoEngine != null) {
                videoEngine.setCompatMode(false);
            }
        }

        /**
         * 视频协议版本
         */
        int videoProtoVer = 0;
        // The video protocol version is 1 for protocol 12, 2 for 13 and above, and 0 for
        // everything lower, including 10 and 11.
        if (realProtocolVer == 12) {
            videoProtoVer = 1;
        } else if (realProtocolVer >= 13) {
            videoProtoVer = 2;
        }
        if (videoEngine != null) {
            videoEngine.protocolVersion = videoProtoVer;
        }
        OrcTrace.info("RtcEngine_Java", "video protocol ver -> " + videoProtoVer);


        /**
         * 是否手动模式
         */
        boolean manualMode = realProtocolVer < 3;
        //重置网络类型
        int networkMode = getNetworkMode(version.other_net_type);
        bitrateConfig.update(networkMode, audioCodecIndex, videoEncodeResolution, videoCodecIndex);

        NetEngine.setRateParams(bitrateConfig.audioConfig.rateMax, bitrateConfig.audioConfig.rateMin, bitrateConfig.netConfig.rttMax, bitrateConfig.netConfig.rttMin, bitrateConfig.videoConfig.params.height, bitrateConfig.videoConfig.params.width, bitrateConfig.videoConfig.params.frameRate);

        int errorCode = 0;
        // errorCode is a bit set handed to onDeviceOpened: 4 when video fails to start in video
        // mode and 1 when voice is not running afterwards, so both together give 5.
        if (videoMode && !startVideo()) {
            errorCode = 4;
        }
        if (voiceEnabled) {
            int index = audioCodecIndex;    //协商后的
            int rate = bitrateConfig.audioConfig.rateMax;
            int packetGear = bitrateConfig.netConfig.packetGear;
            AudioCodec codec; //最终确认采用的编码
            // In automatic mode the codec follows the network packet gear unless an explicit
            // packet size was requested (packetSizeMode 1). Index 2 is G711, 4 Opus, 5 the default
            // codec and 6 the secondary codec; any other index gives null and falls back to the
            // default long frame below.
            if (!manualMode) {
                if (packetSizeMode != 1) {
                    /**
                     * 根据网络档位选取编码
                     */
                    if (packetGear == 0 || packetGear == 1) {
                        if (index == 2) {
                            codec = G711Codec.createDefault();
                        } else if (index == 4) {
                            codec = OpusCodec.create100Ms();
                        } else if (index == 5) {
                            codec = DefaultCodec.createLongFrame();
                        } else if (index == 6) {
                            codec = SecondaryCodec.createLongFrame();
                        } else {
                            codec = null;
                        }
                    } else if (packetGear == 2 || packetGear == 3) {
                        if (index == 2) {
                            codec = G711Codec.createDefault();
                        } else if (index == 4) {
                            codec = OpusCodec.create60Ms();
                        } else if (index == 5) {
                            codec = DefaultCodec.createLongFrame();
                        } else if (index == 6) {
                            codec = SecondaryCodec.createLongFrame();
                        } else {
                            codec = null;
                        }
                    } else if (packetGear == 10) {
                        if (index == 2) {
                            OrcTrace.info("CodecG711Inst", "createCodec30Ms8K");
                            codec = new G711Codec(8000, 30);
                        } else if (index == 4) {
                            codec = OpusCodec.create40Ms();
                        } else if (index == 5) {
                            codec = DefaultCodec.createShortFrame();
                        } else if (index == 6) {
                            codec = SecondaryCodec.createShortFrame();
                        } else {
                            codec = null;
                        }
                    } else {
                        codec = null;
                    }
                } else {
                    /**
                     * 根据指定打包时长选取编码
                     */
                    if (index == 2) {
                        // With an explicit size, G711 uses 30 ms up to 40 and 60 ms above. Opus
                        // takes exactly 40, 60, 80, 100 or 120 ms, otherwise 40 below 40 and 60
                        // for anything else: 50 gives 60, and so does 200. The default and
                        // secondary codecs use short frames up to 40 and long frames above.
                        codec = packetSize <= 40 ? new G711Codec(8000, 30) : new G711Codec(8000, 60);
                    } else if (index == 4) {
                        if (packetSize == 40) {
                            codec = OpusCodec.create40Ms();
                        } else if (packetSize == 60) {
                            codec = OpusCodec.create60Ms();
                        } else if (packetSize == 80) {
                            OrcTrace.info("CodecOpusInst", "createCodec80Ms16K");
                            codec = new OpusCodec(16000, 80);
                        } else if (packetSize == 100) {
                            codec = OpusCodec.create100Ms();
                        } else if (packetSize == 120) {
                            OrcTrace.info("CodecOpusInst", "createCodec120Ms16K");
                            codec = new OpusCodec(16000, 120);
                        } else if (packetSize < 40) {
                            codec = OpusCodec.create40Ms();
                        } else {
                            codec = OpusCodec.create60Ms();
                        }
                    } else if (index == 5) {
                        if (packetSize <= 40) {
                            codec = DefaultCodec.createShortFrame();
                        } else {
                            codec = DefaultCodec.createLongFrame();
                        }
                    } else if (index == 6) {
                        if (packetSize <= 40) {
                            codec = SecondaryCodec.createShortFrame();
                        } else {
                            codec = SecondaryCodec.createLongFrame();
                        }
                    } else {
                        codec = null;
                    }
                }
            } else {

                /**
                 * 手动模式
                 */
                if (index == 2) {
                    codec = G711Codec.createDefault();
                } else if (index == 5) {
                    codec = DefaultCodec.createLongFrame();
                } else if (index == 6) {
                    codec = SecondaryCodec.createLongFrame();
                } else {
                    codec = null;
                }
            }
            if (codec == null) {
                codec = DefaultCodec.createLongFrame();
            }
            // The send bitrate is four fifths of the allowed audio maximum, using integer math: a
            // rateMax of 32000 gives 25600.
            codec.bitrate = rate * 4 / 5;

            VoiceEngineManager manager = voiceEngine;
            if (manager.nativeEngine.acquireRef(false)) {
                manager.nativeEngine.setSendCodec(codec.codecId, codec.sampleRate, codec.packetTime, codec.channels, codec.bitrate);
            }
            manager.nativeEngine.releaseRef();

            if (manualMode) {
                if (manager.nativeEngine.acquireRef(false)) {
                    manager.nativeEngine.setEngineManualMode(codec.codecId, codec.sampleRate);
                }
                manager.nativeEngine.releaseRef();
            }

            // The stored mute flag is reapplied, so a mute set before the call or kept across a
            // reconnect still holds.
            voiceEngine.setMute(audioMuted);

            /**
             * 如果VOE没有运行则需要启动
             */
            if (!voiceRunning) {
                voiceRunning = true;

                checkResult(startVoicePlayout(), "VoE start playout ");
                if (manager.deviceController == null) {
                    manager.deviceController = manager.new DeviceController();
                }
                boolean code;
                if (!manager.deviceController.isRunning()) {
                    code = manager.deviceController.start();
                } else {
                    code = true;
                }
                if (code) {
                    if (manager.nativeEngine.acquireRef(false)) {
                        code = manager.nativeEngine.startSend() == 0;
                    }
                    manager.nativeEngine.releaseRef();
                }
                checkResult(code, "VoE start send ");
            } else {
                OrcTrace.error("RtcEngine_Java", "VoE already started");
            }
            if (!voiceRunning) {
                errorCode |= 1;
            }
        }
        /**
         * 设备打开结果回调
         */
        if ((!reConnecting || errorCode != 0) && eventHandler != null) {
            OrcTrace.info("RtcEngine_Java", "onDeviceOpened->" + errorCode);
            eventHandler.onDeviceOpened(errorCode);
        }

        // 重新check下状态，防止刚加入房间就挂断出现的问题
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        // A remote user already in the map (a reconnect) has its video receiver and sync state
        // reset before being rewired; a new one gets an entry, with a view only in video mode.
        if (renderMap.containsKey(remoteUserId)) {
            if (videoRunning) {
                stopVideoReceive(remoteUserId);
            }
            if (syncSender != null) {
                syncSender.removeUser(remoteUserId);
            }
        } else {
            SurfaceView render = videoMode ? EngineUtils.createSurfaceView(context) : null;
            renderMap.put(remoteUserId, render);
        }
        // Voice receive for the remote user needs a channel first, then receiving, then playout on
        // that channel.
        if (voiceRunning) {
            long uid = remoteUserId;

            /**
             * 接收对方语音
             */
            if (voiceRunning) {
                voiceEngine.createChannel(uid);
                voiceEngine.startReceiving(uid);
                VoiceEngineManager manager = voiceEngine;
                if (manager.nativeEngine.acquireRef(false)) {
                    manager.nativeEngine.startPlayoutOnChannel(uid);
                }
                manager.nativeEngine.releaseRef();
            }
        }
        if (videoRunning) {
            startVideoRender(remoteUserId);
        }
        if (eventHandler != null) {
            eventHandler.onUserJoined(remoteUserId);
        }

        // The peer gets the full current status, and with adaptive packet size a tuning runnable
        // runs on the main thread after five seconds.
        syncStatus(SyncDispatcher.SyncType.SYNC_ALL_STATUS, remoteUserId);
        if (packetSizeMode == -1) {
            handler.postDelayed(new PacketSizeAdjustRunnable(this), 5000L);
        }
    }

    @Override
    public final void onUserJoin(long user_id) {
        OrcTrace.info("RtcEngine_Java", "onUserJoin->" + user_id);
        if (remoteUserId == 0) {
            remoteUserId = user_id;
        } else {
            OrcTrace.info("RtcEngine_Java", "onUserJoin Error: not support multi user");
        }
    }

    @Override
    public final void onUserLeave(long user_id, int reason) {
        OrcTrace.info("RtcEngine_Java", "onUserLeave->" + user_id + " #" + reason);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        if (voiceRunning) {
            long uid = user_id;
            if (voiceRunning) {
                VoiceEngineManager manager = voiceEngine;
                if (manager.nativeEngine.acquireRef(false)) {
                    manager.nativeEngine.stopPlayoutOnChannel(uid);
                }
                manager.nativeEngine.releaseRef();
                voiceEngine.stopReceiving(uid);
                updateRecvStatistics(uid);
                voiceEngine.deleteChannel(uid);
            }
        }
        if (videoRunning) {
            stopVideoReceive(user_id);
        }
        renderMap.remove(Long.valueOf(user_id));
        syncSender.removeUser(user_id);
        OrcTrace.info("RtcEngine_Java", "user remained->" + renderMap.size());
        if (eventHandler != null) {
            eventHandler.onUserLeave(user_id, reason);
        }
    }

    @Override
    public final void onPeerDisconnected() {
        OrcTrace.info("RtcEngine_Java", "onPeerDisconnected");
    }

    @Override
    public final void onP2PState(int type) {
        OrcTrace.info("RtcEngine_Java", "onP2PState->" + type);
    }

    @Override
    public final void onPeerNetChange(int type) {
        OrcTrace.info("RtcEngine_Java", "onPeerNetChange->" + type);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        int netmode = getNetworkMode(type);
        bitrateConfig.update(netmode, audioCodecIndex, videoEncodeResolution, videoCodecIndex);
        NetEngine.setRateParams(bitrateConfig.audioConfig.rateMax, bitrateConfig.audioConfig.rateMin, bitrateConfig.netConfig.rttMax, bitrateConfig.netConfig.rttMin, bitrateConfig.videoConfig.params.height, bitrateConfig.videoConfig.params.width, bitrateConfig.videoConfig.params.frameRate);
    }

    @Override
    public final void onNetChange(int type) {
        OrcTrace.info("RtcEngine_Java", "onNetChange->" + type);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        if (videoEngine != null) {
            videoEngine.networkQuality = type;
        }
        if (eventHandler != null) {
            eventHandler.onNetworkQuality(type);
        }
    }

    @Override
    public final void onDisconnectServer() {
        OrcTrace.info("RtcEngine_Java", "onDisconnectServer");
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        if (eventHandler != null) {
            eventHandler.onDisconnectServer();
        }
    }

    @Override
    public final void onSelfLeave() {
        OrcTrace.info("RtcEngine_Java", "onSelfLeave");
        if (eventHandler != null) {
            eventHandler.onLeaveChannel();
        }
    }

    @Override
    public final void onRequestKeyFrame(long user_id) {
        OrcTrace.info("RtcEngine_Java", "onRequestKeyFrame->" + user_id);
        if (videoRunning) {
            VideoEngine engine = videoEngine;
            int errorCode;
            if (engine.sender != null) {
                VideoEngine.Sender sender = engine.sender;
                errorCode = -1;
                if (sender.nativeEngine.acquireRef(false)) {
                    OrcTrace.info("VideoEngine-Java", "force intra frame");
                    errorCode = sender.nativeEngine.forceIntraFrame();
                }
                sender.nativeEngine.releaseRef();
            } else {
                errorCode = -2;
            }
            OrcTrace.info("RtcEngine_Java", "forceIntraFrame -> " + errorCode);
        }
    }

    @Override
    public final void sendCommand(String msg, long client_id) {
        if (callEstablished && status.get() == 3 && netEngine != null) {
            NetEngine.sendCommand(msg, client_id);
            return;
        }
        OrcTrace.info("RtcEngine_Java", "can not send command");
    }

    @Override
    public final void onConnectedServer(auth_result result) {
        OrcTrace.info("RtcEngine_Java", "onConnectedServer->" + result.code);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        if (eventHandler != null) {
            eventHandler.onJoinedChannel(result.code, result.filePath, result.fileName);
        }
    }

    @Override
    public final void onVideoReceive(byte[] data, long user_id, int offset, int size, int ts) {
        if (videoRunning) {
            VideoEngine engine = videoEngine;
            VideoEngine.RemoteRenderer c = engine.receivers.get(user_id);
            if (c != null) {
                c.onPacket(offset, data, ts);
                engine.receivedFrames++;
            }
        }
    }

    @Override
    public final void onAudioReceive(byte[] data, long user_id, int timestamp, int length) {
        if (voiceRunning) {
            VoiceEngineManager manager = voiceEngine;
            long ts = timestamp;
            if (manager.nativeEngine.acquireRef(false)) {
                manager.nativeEngine.receivePacket(user_id, data, 0, length, ts);
            }
            manager.nativeEngine.releaseRef();
        }
    }

    @Override
    public final void sendRecordData(byte[] bytes, int offset, int size) {
        if (netEngine != null) {
            NetEngine.sendRecordData(bytes, offset, size);
        }
    }

    @Override
    public final void sendVideoData(byte[] data, int offset, int size) {
        if (netEngine != null) {
            NetEngine.sendVideoData(data, offset, size);
        }
    }

    @Override
    public final void onProtocolIncompatible(int version) {
        OrcTrace.info("RtcEngine_Java", "onProtocolIncompatible->" + version);
        if (status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return;
        }
        if (eventHandler != null) {
            eventHandler.onProtocolIncompatible(version);
        }
    }

    // ================================ END ===========================================
    // ================================ Engine Component ===========================================

    @Override
    public final void onAudioRouteChanged(boolean isRecordEnabled) {
        if (!audioManager.routingActive) {
            return;
        }
        int ret;
        if (isRecordEnabled) {
            ret = 3;
        } else {
            ret = AudioVolumeController.getInstance(audioManager.context).isSpeakerphoneOn() ? 1 : 2;
        }
        VoiceEngineManager manager = voiceEngine;
        if (manager.nativeEngine.acquireRef(false)) {
            manager.nativeEngine.setAecmMode(ret);
        }
        manager.nativeEngine.releaseRef();
    }

    // ================================ AUDIO ===========================================

    private void updateRecvStatistics(long user_id) {
        VoiceEngineManager manager = voiceEngine;
        int[] recvFreq = null;
        if (manager.nativeEngine.acquireRef(false)) {
            int[] stats = new int[3];
            if (manager.nativeEngine.getReceiveChannelStatistics(user_id, stats)) {
                recvFreq = stats;
            }
        }
        manager.nativeEngine.releaseRef();
        if (recvFreq != null) {
            StatisticInfo.VoEStatRX s = new StatisticInfo.VoEStatRX();
            s.gap = recvFreq[0];
            s.out = recvFreq[1];
            s.freeze = recvFreq[2];
            statistic.voEStatRXMap.put(user_id, s);
        }
    }

    /**
     * Logs when voice was not started but still runs every stop step, so it is safe to call during
     * teardown. The device controller is dropped so the next start builds a new one, and stopSend
     * counts as done when the engine cannot be referenced.
     */
    private void stopVoice() {
        if (!voiceRunning) {
            OrcTrace.error("RtcEngine_Java", "VoE not started");
        }
        checkResult(stopVoicePlayout(), "VoE stop playout ");
        VoiceEngineManager manager = voiceEngine;
        if (manager.deviceController != null && manager.deviceController.isRunning()) {
            manager.deviceController.stop();
            manager.deviceController = null;
        }
        boolean code = !manager.nativeEngine.acquireRef(false) || manager.nativeEngine.stopSend() == 0;
        manager.nativeEngine.releaseRef();
        checkResult(code, "VoE stop send ");
        voiceRunning = false;
    }

    /**
     * Creates and starts a receive channel for each non-local user in renderMap; a failure for one
     * user is printed and the rest continue. The result only reports whether playout itself
     * started.
     */
    private boolean startVoicePlayout() {
        Iterator<Long> iterator = renderMap.keySet().iterator();
        long user;
        while (iterator.hasNext()) {
            user = iterator.next();
            if (user != config.user_id) {
                try {
                    voiceEngine.createChannel(user);
                    voiceEngine.startReceiving(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        VoiceEngineManager manager = voiceEngine;
        boolean ret = manager.nativeEngine.acquireRef(false) && manager.nativeEngine.startPlayout() >= 0;
        manager.nativeEngine.releaseRef();
        return ret;
    }

    /**
     * Mirror of startVoicePlayout: receive statistics are saved for each remote user before its
     * channel goes, then playout stops.
     */
    private boolean stopVoicePlayout() {
        Iterator<Long> iterator = renderMap.keySet().iterator();
        long user;
        while (iterator.hasNext()) {
            user = iterator.next();
            if (user != config.user_id) {
                try {
                    updateRecvStatistics(user);
                    voiceEngine.deleteChannel(user);
                    voiceEngine.stopReceiving(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        VoiceEngineManager manager = voiceEngine;
        boolean ret = manager.nativeEngine.acquireRef(false) && manager.nativeEngine.stopPlayout() >= 0;
        manager.nativeEngine.releaseRef();
        return ret;
    }
    // ================================ End of AUDIO ======================================

    // ================================ VIDEO ===========================================
    private boolean startVideo() {
        // Marks video running before starting send and render; their results are only logged, so
        // the return reports the running flag, not whether each part started.
        if (!videoRunning) {
            videoRunning = true;
            checkResult(startVideoSend(), "ViE start send ");
            checkResult(startVideoRender(-1), "ViE start receive ");
        } else {
            OrcTrace.error("RtcEngine_Java", "ViE already started");
        }
        return videoRunning;
    }

    /**
     * Logs when video was not started but still stops send and all receivers, then clears the
     * flag.
     */
    private void stopVideo() {
        if (!videoRunning) {
            OrcTrace.error("RtcEngine_Java", "ViE not started");
        }
        checkResult(stopVideoSend(), "ViE stop send ");
        checkResult(stopVideoReceive(-1), "ViE stop receive ");

        videoRunning = false;
    }

    /**
     * Returns true without doing anything unless in video mode with video unmuted. Otherwise it
     * refreshes the bitrate settings, makes sure the local view exists, works out the capture
     * rotation and starts a new sender. An existing sender that is not running gives false and is
     * not restarted.
     */
    private boolean startVideoSend() {
        if (videoMode && videoEnabled) {
            int mode = getNetworkMode(netType);
            bitrateConfig.update(mode, audioCodecIndex, videoEncodeResolution, videoCodecIndex);

            SurfaceView render = (SurfaceView) renderMap.get(config.user_id);
            if (render == null) {
                render = EngineUtils.createSurfaceView(context);
                renderMap.put(config.user_id, render);
            }
            VideoEngine engine = videoEngine;
            int codecIndex = videoCodecIndex;
            int cameraId = getCameraId();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(getCameraId(), info);
            int orientation = info.orientation;
            // 设备方向取整到90度
            double degrees = deviceOrientation;
            // The device angle is rounded to the nearest 90 degrees: 80 gives 90, and the default
            // -1 gives 0.
            int deviceDegrees = (int) (Math.round(degrees / 90.0) * 90L) % 360;
            // The front camera is mirrored, so the device angle is subtracted. Front camera,
            // device 90 and sensor 270 give (270 + 270) % 360 = 180; back camera, device 90 and
            // sensor 90 give 180.
            int rotation = frontCamera ? ((360 - deviceDegrees) % 360 + orientation) % 360 : (deviceDegrees + orientation) % 360;
            int encodeResolution = videoEncodeResolution;
            SurfaceView preview = capturePreview;
            VideoConfig videoConfig = bitrateConfig.videoConfig.params;
            VideoResolution cropResolution = screenResolution;
            boolean ret;
            if (engine.sender == null) {
                engine.sender = engine.new Sender(codecIndex, cameraId, rotation, encodeResolution, preview, render, videoConfig, cropResolution);
                ret = engine.sender.start();
            } else if (!engine.sender.running.get()) {
                ret = false;
            } else {
                OrcTrace.info("VideoEngine-Java", "video sender is running");
                ret = true;
            }
            if (ret) {
                sendingVideo = true;
            }
            return ret;
        }
        return true;
    }

    private boolean stopVideoSend() {
        // Clears sendingVideo even when no sender exists; true means a sender was actually stopped
        // and released.
        boolean ret = false;
        sendingVideo = false;
        VideoEngine engine = videoEngine;
        if (engine.sender != null) {
            engine.sender.stop();
            engine.sender = null;
            ret = true;
        }
        return ret;
    }

    /**
     * -1 means every remote user in renderMap, and a missing view is created before the receiver
     * starts; the bulk case returns true whatever each start reports. The local user's id returns
     * false, as does an unknown single id.
     */
    private boolean startVideoRender(long remoteUserId) {
        boolean result = false;
        if (config.user_id != remoteUserId) {// 本端用户不处理
            if (remoteUserId == -1) { // all
                Iterator iterator = renderMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (((Long) entry.getKey()).equals(config.user_id)) { // 跳过本地用户
                        continue;
                    }
                    if (entry.getValue() == null) {
                        renderMap.put(entry.getKey(), EngineUtils.createSurfaceView(context));
                    }
                    videoEngine.startReceive(((Long) entry.getKey()).longValue(), videoCodecIndex, (SurfaceView) renderMap.get(entry.getKey()));
                }
                result = true;
            } else {
                if (renderMap.containsKey(remoteUserId)) {
                    if (renderMap.get(remoteUserId) == null) {
                        renderMap.put(remoteUserId, EngineUtils.createSurfaceView(context));
                    }
                    result = videoEngine.startReceive(remoteUserId, videoCodecIndex, (SurfaceView) renderMap.get(remoteUserId));
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * -1 stops and clears every receiver and returns true; a single user returns true only if it
     * had a receiver. The local user's id returns false.
     */
    private boolean stopVideoReceive(long user) {
        if (config.user_id != user) { // 本地用户不做处理
            VideoEngine engine = videoEngine;
            if (user != -1) {
                VideoEngine.RemoteRenderer receiver = engine.receivers.get(user);
                if (receiver != null) {
                    receiver.stop();
                    engine.receivers.remove(Long.valueOf(user));
                    return true;
                }
                return false;
            }
            for (Object entry : engine.receivers.entrySet()) {
                ((VideoEngine.RemoteRenderer) ((Map.Entry) entry).getValue()).stop();
            }
            engine.receivers.clear();
            return true;
        }
        return false;
    }
    // ================================ END of VIDEO ======================================

    // ================================ Helper ====================================
    private void syncStatus(final SyncDispatcher.SyncType type, final long receiver) {
        if (syncSender == null || !callEstablished) {
            return;
        }
        SyncDispatcher.SyncState state = new SyncDispatcher.SyncState(audioMuteEnabled(), videoEnabled, config.rtc_type, recorder.isRecording());
        List<Long> to;
        if (receiver > 0) {
            to = new ArrayList<>();
            to.add(receiver);
        } else {
            to = new ArrayList<>(renderMap.keySet());// 全体
            to.remove(Long.valueOf(config.user_id)); // not myself
        }
        syncSender.send(type, state, to);
    }

    /**
     * Stores the peer type, then maps it to the local scale: 1 becomes 2, 2 becomes 10, 11 becomes
     * 1, 12 becomes 3, and anything else 0. If either side is 0 (unknown) the local type is used,
     * otherwise the lower of the two: local 10 and peer 1 give 2.
     */
    private int getNetworkMode(int netType) {
        this.netType = netType;
        // 取本端与对端网络类型中较差的一方
        int localNetMode = EngineUtils.getNetworkType(context);
        int remoteNetMode;
        switch (netType) {
            case 1:
                remoteNetMode = 2;
                break;
            case 2:
                remoteNetMode = 10;
                break;
            case 11:
                remoteNetMode = 1;
                break;
            case 12:
                remoteNetMode = 3;
                break;
            default:
                remoteNetMode = 0;
                break;
        }
        if (localNetMode == 0 || remoteNetMode == 0) {
            return localNetMode;
        }
        return Math.min(localNetMode, remoteNetMode);
    }

    /**
     * Returns the first catalog camera facing the wanted way, with 1 for front and 0 for back as
     * in Camera.CameraInfo; with no match it returns 0.
     */
    private int getCameraId() {
        boolean front = frontCamera;
        for (CameraCatalog.CameraEntry entry : videoEngine.cameraCatalog.cameras) {
            if (front) {
                if (entry.facing == 1) {
                    return entry.id;
                }
            } else if (entry.facing == 0) {
                return entry.id;
            }
        }
        return 0;
    }

    @Override
    public final boolean hasMultipleCameras() {
        return videoEngine.cameraCatalog.cameras.size() > 1;
    }

    @Override
    public final boolean isReceivingVideo() {
        return !videoEngine.receivers.isEmpty();
    }

    @Override
    public final boolean isSendingVideo() {
        return sendingVideo;
    }

    @Override
    public final boolean frontCameraIsSet() {
        return frontCamera;
    }

    @Override
    public final boolean videoMuteEnabled() {
        return !videoEnabled;
    }

    @Override
    public final StatisticInfo getStatistic() {
        if (status.get() == 1) {
            return statistic;
        }
        return null;
    }

    @Override
    public final int getRtcMode() {
        return config.rtc_type;
    }

    // ================================ Recorder ===================================

    @Override
    public final boolean isRecording() {
        if (recorder != null)
            return recorder.isRecording();
        return false;
    }

    @Override
    public final boolean startRecorder() {
        boolean code = false;
        if (recorder != null) {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            boolean needWriteExternalStorage = pm.checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, pkg) == PackageManager.PERMISSION_GRANTED;

            if (needWriteExternalStorage && context.getExternalFilesDir("record") != null) {
                File dir = context.getExternalFilesDir("record");
                String externalPath = null;
                if (dir != null) {
                    externalPath = dir.getAbsolutePath();
                }
                if (!TextUtils.isEmpty(externalPath)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String time = sdf.format(new Date());
                    StringBuilder path = new StringBuilder();
                    path.append(externalPath).append("/").append(time);
                    File target = new File(path.toString());
                    if (target.exists()) {
                        target.delete();
                    }
                    if (target.mkdirs()) {
                        recordPath = target.getAbsolutePath();
                        code = recorder.start(recordPath);
                    }
                }
            }
        }
        if (code) {
            syncStatus(SyncDispatcher.SyncType.SYNC_RECORD, -1);
        }
        return code;
    }

    @Override
    public final void stopRecorder() {
        stopRecordInternal(0);
    }

    /**
     * Stops the recorder, tells peers, lists the files in the recording folder and posts the list
     * to the main thread. deadline is 0 for a stop asked by the user and 1 when a record warning
     * forced the stop; paths stays null when the folder is missing or cannot be listed.
     */
    private void stopRecordInternal(int deadline) {
        if (recorder != null) {
            recorder.stop();
        }
        syncStatus(SyncDispatcher.SyncType.SYNC_RECORD, -1);

        String[] paths = null;
        if (!TextUtils.isEmpty(recordPath)) {
            File f = new File(recordPath);
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null) {
                    paths = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        paths[i] = files[i].getAbsolutePath();
                    }
                    OrcTrace.info("RtcEngine_Java", "Record file path->" + f.getAbsolutePath() + "#count->" + files.length);
                }
            }
        }
        handler.post(new RecordFinishedRunnable(this, paths, deadline));
    }

    @Override
    public final void onRecordWarning(long uid) {
        OrcTrace.error("RtcEngine_Java", "onRecordWarning ->" + uid);
        stopRecordInternal(1);
    }
}
