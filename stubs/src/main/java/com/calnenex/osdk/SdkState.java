/* Stand-in for the ECG SDK's shared state and its tasks (com.calnenex, not served): only the members its helper EcgOpenApiHelper uses.
 * Login and registration with the vendor's cloud always succeed; the SDK's analysis (the vendor's native library, absent) is a plain
 * stand-in: a beat is a rise above half of the record's largest sample; each beat after the first gives the RR interval and the heart
 * rate, and the record's statistics are the mean rate, the share of beats from 60 to 100 bpm (normal range) and the share of beats
 * within 10% of the mean rate (the higher, the lower the risk). */
package com.calnenex.osdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.calnenex.data.RecordStore;
import com.calnenex.data.UserSettings;
import com.calnenex.osdk.net.http.ApiClient;
import com.ecg.device.DeviceController;
import com.ecg.device.event.EventListeners;
import com.ecg.device.event.StatusListener;
import com.ecg.usb.UsbDeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import test.com.filter.FilterMode;

final class SdkState {
    static SdkState instance;

    final AtomicBoolean finishing = new AtomicBoolean(), environmentOk = new AtomicBoolean(), scannerStarted = new AtomicBoolean(),
            loggedIn = new AtomicBoolean(), recording = new AtomicBoolean(), deviceReady = new AtomicBoolean();
    boolean initialized;
    Context appContext;
    String packageName, pwd, aid, rev, account, serverConfig = "", workDir, appName, versionName, deviceInfoJson;
    int versionCode, ecgSample;
    EcgOpenApiCallback.OsdkCallback osdkCallback;
    DeviceController deviceController;
    UsbDeviceManager usbDeviceManager;
    final Handler handler = new Handler(Looper.getMainLooper());
    UserSettings settings;
    ApiClient apiClient;
    RecordStore recordStore;
    UploadTask uploadTask;
    Runnable uploadCallback;
    RecordScanner recordScanner;

    // the running record and its analysis
    private EcgOpenApiCallback.RecordCallback record;
    private String recordMac, recordId;
    private int samples, seconds, peak, lastBeat;
    private boolean above;
    private final List<Integer> rates = new ArrayList<>();

    final StatusListener statusListener = new StatusListener() {
        @Override
        public void onStatus(boolean connected) {
            if (osdkCallback == null) {
                return;
            }
            if (connected) {
                osdkCallback.usbSocketConnect();
            } else {
                osdkCallback.usbSocketLost();
            }
        }
    };

    final EventListeners.Listener eventListener = new EventListeners.Listener() {
        @Override
        public void onEvent(String event, Object value) {
            if ("ecgData".equals(event) && recording.get()) {
                analyse((int[]) value);
            }
        }
    };

    static boolean isInvalidOpenId(String openId) {
        return openId.length() > 45 || !openId.trim().equals(openId);
    }

    boolean checkEnvironment() {
        return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    void loadState() {
        loggedIn.set(!"".equals(settings.getUser().openId));
    }

    boolean isNetConnected() {
        NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void registerReceivers() {
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scanDevice();
            }
        }, filter);
    }

    /** Looks for the recorder: a new one is made ready (its sample rate told), a removed one is told gone. */
    void scanDevice() {
        final UsbDeviceManager.Recorder recorder = usbDeviceManager.attached();
        if (recorder != null && !deviceReady.getAndSet(true)) {
            ecgSample = recorder.sample;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (osdkCallback != null) {
                        osdkCallback.usbPlugIn();
                        statusListener.onStatus(true);
                        osdkCallback.deviceReady(recorder.sample);
                    }
                }
            });
        } else if (recorder == null && deviceReady.getAndSet(false)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (osdkCallback != null) {
                        osdkCallback.usbPlugOut();
                    }
                }
            });
        }
    }

    void setFilterMode(FilterMode mode) {
        settings.setFilterMode(mode);
    }

    /** Starts a record of at most the mode's seconds: the recorder streams and each packet is analysed. */
    void beginRecord(EcgOpenApiHelper.RECORD_MODE mode, final EcgOpenApiCallback.RecordCallback callback) {
        record = callback;
        recordMac = usbDeviceManager.deviceInfo.serialNumber;
        recordId = recordMac + "-" + System.currentTimeMillis();
        samples = seconds = peak = 0;
        lastBeat = -1;
        above = false;
        rates.clear();
        recording.set(true);
        final String mac = recordMac;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.recordStart(mac);
            }
        });
        usbDeviceManager.startStream(mode == EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_30 ? 30 : 60);
    }

    private void analyse(int[] packet) {
        for (int value : packet) {
            record.ecg(new int[]{value});
            peak = Math.max(peak, value);
            if (peak > 0 && value > peak / 2) {
                if (!above && lastBeat >= 0) {
                    int rr = (samples - lastBeat) * 1000 / ecgSample;
                    rates.add(60000 / rr);
                    record.RR(rr);
                    record.heartRate(60000 / rr);
                }
                if (!above) {
                    lastBeat = samples;
                }
                above = true;
            } else {
                above = false;
            }
            samples++;
        }
        record.recordTime(++seconds);
    }

    void stopRecording() {
        if (!recording.getAndSet(false)) {
            return;
        }
        usbDeviceManager.stopStream();
        int sum = 0, normal = 0, steady = 0;
        for (int rate : rates) {
            sum += rate;
        }
        final int average = rates.isEmpty() ? 0 : Math.round((float) sum / rates.size());
        for (int rate : rates) {
            normal += rate >= 60 && rate <= 100 ? 1 : 0;
            steady += Math.abs(rate - average) * 10 <= average ? 1 : 0;
        }
        final int normalRange = rates.isEmpty() ? 0 : normal * 100 / rates.size();
        final int suspectedRisk = rates.isEmpty() ? 0 : steady * 100 / rates.size();
        final EcgOpenApiCallback.RecordCallback callback = record;
        final String mac = recordMac, id = rates.isEmpty() ? null : recordId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.recordEnd(mac);
                callback.recordStatistics(id, average, normalRange, suspectedRisk);
            }
        });
    }

    void finish() {
        finishing.set(true);
        try {
            stopRecording();
            if (uploadTask != null) {
                uploadTask.stop();
            }
            deviceController.shutdown();
            initialized = false;
            scannerStarted.set(false);
        } finally {
            finishing.set(false);
        }
    }
}

/** Uploads the records the SDK keeps to the vendor's cloud: the stand-in keeps none. */
final class UploadTask {
    final AtomicBoolean running = new AtomicBoolean();
    Thread thread;
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    UploadTask(String workDir, RecordStore store, ApiClient client, UserSettings settings, Runnable callback) {
    }

    void stop() {
        running.set(false);
    }
}

/** Scans the SDK's folder for records left unsent: the stand-in leaves none. */
final class RecordScanner {
    RecordScanner(String workDir, RecordStore store, UserSettings settings) {
    }

    void start() {
    }
}

/** Logs the user in with the vendor's cloud (the stand-in's cloud knows every openId). */
final class LoginTask implements Runnable {
    private final SdkState core;
    private final String openId;
    private final EcgOpenApiCallback.LoginCallback callback;

    LoginTask(SdkState core, String openId, EcgOpenApiCallback.LoginCallback callback) {
        this.core = core;
        this.openId = openId;
        this.callback = callback;
    }

    @Override
    public void run() {
        core.settings.setUser(openId);
        core.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.loginOk();
            }
        });
    }
}

/** Keeps the SDK's login state with the result before telling the app. */
final class LoginCallbackWrapper implements EcgOpenApiCallback.LoginCallback {
    private final SdkState core;
    private final EcgOpenApiCallback.LoginCallback callback;

    LoginCallbackWrapper(SdkState core, EcgOpenApiCallback.LoginCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void loginOk() {
        core.loggedIn.set(true);
        callback.loginOk();
    }

    @Override
    public void loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG msg) {
        core.loggedIn.set(false);
        callback.loginFailed(msg);
    }
}

/** Registers the user with the vendor's cloud (the stand-in's cloud takes every user). */
final class RegisterTask implements Runnable {
    private final SdkState core;
    private final EcgOpenApiCallback.RegisterCallback callback;

    RegisterTask(SdkState core, UserInfo userInfo, EcgOpenApiCallback.RegisterCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void run() {
        core.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.registerOk();
            }
        });
    }
}

/** Starts a record: the recorder must answer (be plugged in). */
final class StartRecordTask implements Runnable {
    private final SdkState core;
    private final EcgOpenApiHelper.RECORD_MODE mode;
    private final EcgOpenApiCallback.RecordCallback callback;

    StartRecordTask(SdkState core, EcgOpenApiHelper.RECORD_MODE mode, EcgOpenApiCallback.RecordCallback callback) {
        this.core = core;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (core.usbDeviceManager.attached() == null) {
            core.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NO_RESPOND);
                }
            });
            return;
        }
        core.beginRecord(mode, callback);
    }
}
