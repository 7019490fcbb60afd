/*
 * Records an ECG session from a USB-attached device, shows the live trace and heart rate, and
 * saves and uploads the result. initData checks USB host support, then sets up the SDK helper and
 * the trace view; without it the screen closes. A tap on the frame starts or stops recording, and
 * a countdown timer drives the progress ring. Callbacks from the SDK post messages to the
 * displayMessage handler, which updates the UI and, once statistics arrive, writes the samples to
 * a file. The file is uploaded first, and the returned URL is then sent with the record, so the
 * two requests run in that order.
 */
package com.fenrobex.user.module.device.activity.ecg;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.JSONUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.view.RoundProgressBar;
import com.fenrobex.user.module.device.bean.EcgBean;
import com.fenrobex.user.module.device.request.AddEcgRecordRequestBean;
import com.fenrobex.user.module.device.util.EcgDataSource;
import com.fenrobex.user.module.device.util.EcgFile;
import com.fenrobex.user.module.device.util.EcgUtil;
import com.fenrobex.user.module.pub.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.calnenex.osdk.EcgOpenApiCallback;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.calnenex.osdk.ecgbrowser.EcgBrowserInteractive;
import com.calnenex.osdk.ecgbrowser.RealTimeEcgBrowser;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Screen that owns one recording at a time: ecgBean, ecgDataSource and recordTime all describe the
 * current recording and are replaced on each startRecord.
 */
public class EcgRecordActivity extends BaseActivity {

    /**
     * Set only by initSdk, so it stays null when the device has no USB host support.
     */
    private EcgOpenApiHelper mHelper = null;

    /**
     * The constants 10001 to 10007 are the `what` codes that the callbacks and ToastText post to
     * displayMessage; each one selects a case in handleMessage.
     */
    private static final int ECG_GAIN_SPEED = 10001;

    private static final int TOAST_TEXT = 10002;

    private static final int ECG_HEART = 10003;

    private static final int ECG_RR = 10004;

    private static final int ECG_STAISTICS_RESULT = 10005;

    private static final int ECG_COUNTER = 10006;

    private static final int ECG_STOP = 10007;

    private RealTimeEcgBrowser mEcgBrowser;

    private FrameLayout frameLayout;

    private TextView tv_model, tv_time, tv_countdown_title, tv_bpm_value;// 记录模式  显示记录时间 倒计时  心率次数

    private ImageView img_heart_rhythm_point;// 开始记录 按钮中间的小红点变化

    private ProgressBar progressBar; // 心率无数值的时候，显示加载动画

    private RotateAnimation heart_rhythm_pointer;// 开始记录圆盘指针 旋转动画

    private String BPM;// 心率单位  次/分

    private String TIMEMODULE; // 时间格式

    private RoundProgressBar roundProgressBar;

    private CountDownTimer countDownTimer;

    /**
     * Milliseconds shown on roundProgressBar. It starts at 1000 in startRecord and gains 1000 on
     * each timer tick, against a maximum of recordTimeLength * 60000.
     */
    private int progress;

    private boolean isUsbHostBeAble = false;// 是否支持usb host

    /**
     * Minutes. It sets the progress ring maximum and the timer length, for example 1 gives 60000
     * ms. The SDK is always asked for RECORD_MODE_60 whatever this holds.
     */
    private int recordTimeLength = 1;// 记录时长 ，默认1分钟

    private EcgBean ecgBean;// 记录实体类

    /**
     * Elapsed seconds of the current recording. Timer ticks, the SDK's recordTime callback,
     * recordEnd and onFinish all write it. The tap handler reads it for the 10-second minimum, and
     * the heart-rate display reads it for its 5-second placeholder rule.
     */
    private int recordTime = 0;// 记录时间

    private EcgDataSource ecgDataSource;

    /**
     * Sample rate reported by deviceReady, or 0 when the device is unusable. recordStart copies it
     * into the data source and the bean.
     */
    private int ecgSample = 0;

    private int countEcg = 0;// ecg 回调的次数


    /**
     * Layout first, because initView looks up views that initData and setListener then use.
     * initData may call finish() when USB host is unsupported.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ecgrecord);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate, so on first show initSdk has already set mHelper when USB host is
        // available.
        super.onResume();
        // 重新获取usb 开放权限
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {

        // Drops the timer reference; cancelling happens in stopRecord and startFailed.
        if (countDownTimer != null) {
            countDownTimer = null;
        }

        super.onDestroy();
    }

    /**
     * title栏
     */
    @Override
    public void initTitle() {
        setTitle(getString(R.string.ecg_title));
        setTitleLeft();
    }

    /**
     * 绑定控件
     */
    @Override
    public void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.ecg_record_frame);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.ecgrecord_roundprogress);
        tv_countdown_title = (TextView) findViewById(R.id.ecg_record_tv_countdown_title);
        tv_time = (TextView) findViewById(R.id.ecg_record_tv_time);
        tv_model = (TextView) findViewById(R.id.ecg_record_tv_model);
        img_heart_rhythm_point = (ImageView) findViewById(R.id.ecg_record_img_heart_rhythm_point);
        progressBar = (ProgressBar) findViewById(R.id.ecg_record_progress);
        tv_bpm_value = (TextView) findViewById(R.id.ecg_record_tv_bpm_value);
        mEcgBrowser = (RealTimeEcgBrowser) findViewById(R.id.ecgBrowser);
        mEcgBrowser.setEcgBrowserInteractive(mEcgBrowserInteractive);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        BPM = getString(R.string.ecg_bpm_unit);
        TIMEMODULE = getString(R.string.time_format_19);


        // Placeholder reading of "000" plus the unit until the first valid heart rate arrives.
        tv_bpm_value.setText(EcgUtil.formatText(("000" + BPM), BPM));

        // 心电记录说明
        tv_time.setText(getString(R.string.ecg_startrecord));
        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // 记录时长
        tv_model.setText(String.format(Locale.getDefault(), getString(R.string.format_ecg_record_model), recordTimeLength));

        // 初始化 记录提示条 各提示条控件
        roundProgressBar.setMax(recordTimeLength * 60 * 1000);


        // 是否支持usb OTG
        isUsbHostBeAble = MyApplication.getInstance().hasSystemFeature_USB_HOST();

        // Both initSdk and initEcg are skipped without USB host support, so mHelper stays null.
        if (isUsbHostBeAble) {
            // 初始化SDK相关信息
            initSdk();
            // 初始化心电绘制相关信息
            initEcg();
        } else {
            ToastUtil.showToast("系统不支持usb host，无法使用设备");
            finish();
        }

    }

    @Override
    public void setListener() {
        frameLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ecg_record_frame:
                if (isUsbHostBeAble) {
                    // The same tap toggles recording; the SDK's running state decides which way it
                    // goes.
                    if (mHelper.isRunningRecord()) {
                        // Minimum-length rule: at recordTime 10 the stop is refused, and at 11 it
                        // goes through.
                        if (recordTime <= 10) {
                            ToastUtil.showToast("记录时长至少在10秒以上");
                            return;
                        }
                        ToastUtil.showToast("停止记录");
                        stopRecord();
                    } else {
                        startRecord();
                    }
                } else {
                    ToastUtil.showToast("系统不支持usb OTG，无法使用设备");
                }


                break;
            case R.id.btn_right:

                skip(EcgRecordDetailActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while a recording runs, so the SDK record is never left open by
        // leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mHelper.isRunningRecord()) {
            ToastText("还有记录正在运行，请先停止记录！");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Device connection events from the SDK; they are registered with the application in initSdk.
     * Every message goes through ToastText so it is shown via the handler.
     */
    EcgOpenApiCallback.OsdkCallback mOsdkCallback = new EcgOpenApiCallback.OsdkCallback() {

        @Override
        public void usbSocketLost() {
            MyUtil.showLog("EcgRecord", "OsdkCallback --- usbSocketLost");
            ToastText("usb设备连接断开！");
        }

        @Override
        public void usbSocketConnect() {
            MyUtil.showLog("EcgRecord", "OsdkCallback --- usbSocketConnect");
            ToastText("usb设备已连接！");
        }

        @Override
        public void usbPlugOut() {
            MyUtil.showLog("EcgRecord", "OsdkCallback --- usbPlugOut");
            ToastText("usb设备拔出！");
        }

        @Override
        public void usbPlugIn() {
            MyUtil.showLog("EcgRecord", "OsdkCallback --- usbPlugIn");
            ToastText("usb设备插入！");
        }

        @Override
        public void deviceReady(int sample) {
            // A non-positive sample means the device can't be used; ecgSample is reset so a later
            // recordStart stores 0.
            if (sample <= 0) {
                ToastText("设备无法使用");
                ecgSample = 0;
            } else {
                ToastText("心电设备已准备好！");
                // Re-enables the tap target, which startFailed disables on
                // RECORD_FAIL_DEVICE_NOT_READY.
                frameLayout.setEnabled(true);  //必须准备好之后，再可以获取数据，否则无法使用
                MyUtil.showLog("App", "OsdkCallback --- deviceReady sample:" + sample);
                mEcgBrowser.setSample(sample);
                ecgSample = sample;
            }
        }

        @Override
        public void deviceNotReady(int errorCode) {
            // Only -2 and -1 produce a message; other codes are ignored.
            switch (errorCode) {
                case -2:
                    ToastText("当前sdk设备无法使用此型号设备");
                    break;
                case -1:
                    ToastText("设备无法使用");
                    break;
                default:
                    break;
            }
        }


    };


    //for EcgBrowser
    private EcgBrowserInteractive mEcgBrowserInteractive = new EcgBrowserInteractive() {
        @Override
        public void onChangeGainAndSpeed(int gain, int speed) {

            // Gain and speed are passed as message args and scaled by 10 in the handler.
            displayMessage.obtainMessage(ECG_GAIN_SPEED, gain, speed).sendToTarget();
        }
    };


    private EcgOpenApiCallback.RecordCallback mRecordCallback = new EcgOpenApiCallback.RecordCallback() {
        @Override
        public void recordStart(String mac) {
            // The start time is formatted with TIMEMODULE and then parsed back. The same long
            // therefore feeds the data source here and the file name later, since both derive from
            // this string.
            String recordStart = TimeUtil.getInstance().getStandardDate(TIMEMODULE);
            long recordStartLong = TimeUtil.getInstance().dateStr2Long(recordStart, TIMEMODULE);
            // A fresh source per recording. ecg packages that arrive before this point only reach
            // the trace view.
            ecgDataSource = new EcgDataSource(recordStartLong, ecgSample);
            ecgBean.setRecordStart(recordStart);
            ecgBean.setSample(ecgSample);
            MyUtil.showLog(getClass().getSimpleName(), "recordStart--- id=" + mac);

        }

        @Override
        public void recordEnd(String mac) {
            // With a null id the end time and duration are left unchanged.
            if (mac != null) {
                String recordEnd = TimeUtil.getInstance().getStandardDate(TIMEMODULE);
                ecgBean.setRecordEnd(recordEnd);
                // Duration in whole seconds from the two formatted times. For example, a start at
                // 10:00:05 and an end at 10:01:05 give 60000 ms, which becomes 60.
                recordTime = (int) ((TimeUtil.getInstance().dateStr2Long(recordEnd, TIMEMODULE) - TimeUtil.getInstance()
                        .dateStr2Long(ecgBean.getRecordStart(), TIMEMODULE)) / 1000);
                ecgBean.setRecordTime(recordTime);

            }
            MyUtil.showLog(getClass().getSimpleName(), "recordEnd--- id=" + mac);
        }

        @Override
        public void heartRate(int hr) {
            MyUtil.showLog(getClass().getSimpleName(), "heartRate--- hr=" + hr);
            displayMessage.obtainMessage(ECG_HEART, hr, -1).sendToTarget();
        }

        @Override
        public void ecg(int[] ecgArray) {
            // Every package goes to the live trace, but it is stored only once recordStart has
            // created ecgDataSource.
            countEcg++;
            if (ecgDataSource != null) {
                ecgDataSource.addPackage(ecgArray);
            }
            mEcgBrowser.ecgPackage(ecgArray);
        }

        @Override
        public void RR(int rr) {

            MyUtil.showLog(getClass().getSimpleName(), "RR--- rr=" + rr);
            displayMessage.obtainMessage(ECG_RR, rr, -1).sendToTarget();
        }

        @Override
        public void startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG code) {
            // Stops the countdown at once. ECG_STOP below then resets the rest of the UI through
            // stopRecord.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            MyUtil.showLog(getClass().getSimpleName(), "startFailed--- " + code.name());

            String failReason = "";
            switch (code) {

                case RECORD_FAIL_PARAMETER:
                    failReason = "参数错误";
                    break;
                case RECORD_FAIL_OSDK_INIT_ERROR:
                    failReason = "osdk没有初始化";
                    break;
                case RECORD_FAIL_NOT_LOGIN:
                    failReason = "还没有登陆";
                    break;
                case RECORD_FAIL_DEVICE_NOT_READY:
                    // Disables taps until deviceReady enables them again.
                    frameLayout.setEnabled(false);
                    failReason = "设备没有准备好";
                    break;
                case RECORD_FAIL_DEVICE_NO_RESPOND:
                    failReason = "设备没有响应";
                    break;
                case RECORD_FAIL_A_RECORD_RUNNING:
                    failReason = "已经开始记录了";
                    break;
                default:
                    break;
            }
            ToastText("开始记录失败：" + failReason);
            // Goes through the handler so stopRecord runs there instead of inside this callback.
            displayMessage.obtainMessage(ECG_STOP).sendToTarget();
        }

        @Override
        public void recordTime(int seconds) {
            MyUtil.showLog(getClass().getSimpleName(), "recordTime--- second=" + seconds);

            // The SDK's own second count. The handler uses it to overwrite recordTime, which the
            // local timer also increments.
            displayMessage.obtainMessage(ECG_COUNTER, seconds, -1).sendToTarget();

        }

        @Override
        public void recordStatistics(String recordId, int averageHeartRate, int normalRange, int suspectedRisk) {
            MyUtil.showLog(getClass().getSimpleName(), "recordStatistics--- averageHeartRate=" + averageHeartRate);

            Message msg = displayMessage.obtainMessage(ECG_STAISTICS_RESULT);
            // Statistics are only put in the message when there is a record id and a positive
            // average. Otherwise no bundle is attached and the handler reports the record as
            // failed.
            if (recordId != null && averageHeartRate > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("avgHeart", averageHeartRate);
                bundle.putInt("normalRange", normalRange);
                bundle.putInt("suspectedRisk", suspectedRisk);
                msg.setData(bundle);
            }
            msg.sendToTarget();
        }
    };

    /**
     * Created with the activity, so messages are handled on that thread's looper. Callbacks and
     * ToastText post here rather than touching views directly.
     */
    private Handler displayMessage = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ECG_GAIN_SPEED:
                    // Args arrive in tenths, for example gain 50 and speed 125 become 5.0 and
                    // 12.5. They are only logged.
                    float mSpeed = (float) (msg.arg2) / 10.0f;
                    float mGain = (float) (msg.arg1) / 10.0f;
                    MyUtil.showLog(getClass().getSimpleName(),
                            "ECG_GAIN_SPEED speedValue " + mSpeed + " gainValue "
                                    + mGain);

                    break;
                case TOAST_TEXT:
                    String text = (String) msg.obj;
                    if (text != null) {
                        ToastUtil.showToast(text);
                    }
                    break;
                case ECG_HEART:
                    int heartRate = msg.arg1;
                    MyUtil.showLog(getClass().getSimpleName(), "ECG_HEART " + heartRate);
                    // Rates from 1 to 355 are shown, and each one also spins the pointer. Any
                    // other value shows a placeholder instead.
                    if (heartRate >= 1 && heartRate <= 355) {

                        rotatePoint();//显示心跳计数点 闪动

                        progressBar.setVisibility(View.GONE);// 隐藏加载进度条

                        tv_bpm_value.setText(EcgUtil.formatText((heartRate + BPM), BPM));// 显示心率

                    } else {
                        // During the first 5 seconds a missing rate shows the spinner and
                        // "calculating"; after that it shows "---".
                        if (recordTime < 5) {
                            progressBar.setVisibility(View.VISIBLE);// 显示加载进度条
                            tv_bpm_value.setText("心率正在计算中，请稍候");
                        } else {
                            progressBar.setVisibility(View.GONE);// 隐藏加载进度条
                            tv_bpm_value.setText("---");
                        }

                    }
                    break;

                case ECG_RR:
                    int rp = msg.arg1;
                    MyUtil.showLog(getClass().getSimpleName(), "ECG_RP " + rp);
                    break;

                case ECG_STAISTICS_RESULT:

                    // A missing bundle means recordStatistics had no record id or a non-positive
                    // average.
                    final Bundle data = msg.peekData();
                    if (data != null) {
                        MyUtil.showLog(getClass().getSimpleName(), "ECG_STAISTICS_RESULT " + data);

                        ecgBean.setAvgHeartrate(data.getInt("avgHeart", 0));
                        ecgBean.setNormalRange(data.getInt("normalRange", 0));
                        ecgBean.setSuspectedRisk(data.getInt("suspectedRisk", 0));
                        //心电总时长
                        ecgBean.setRecordTime(recordTime);

                        // The JSON sample list is stored first, but a successful upload replaces
                        // it with the file URL in onSuccessCallBack.
                        if (ecgDataSource != null && ecgDataSource.getEcgData() != null) {
                            ecgBean.setRecordData(JSONUtil.fromListToJsonString(ecgDataSource.getEcgData()));
                        }

                        ecgBean.setTestTime(TimeUtil.getInstance().getStandardDate(TIMEMODULE));

                        try {
                            // The file name is the record start in milliseconds plus ".txt", so
                            // two recordings with the same formatted start time share one file.
                            File file = new File(FilePathUtil.getEcgPath()
                                    + TimeUtil.getInstance().dateStr2Long(ecgBean.getRecordStart(), TIMEMODULE) + ".txt");
                            // Upload starts only after a successful write. Both a false result and
                            // an exception show the same save failure toast.
                            if (EcgFile.write(file, ecgDataSource)) {
                                uploadFile(file);
                            } else {
                                ToastUtil.showToast("保存文件失败");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("保存文件失败");
                        }


                    } else {
                        ToastUtil.showToast("记录异常，保存失败");
                    }
                    break;
                case ECG_COUNTER:
                    // Replaces any count made by timer ticks with the SDK's value.
                    recordTime = msg.arg1;

                    ecgBean.setRecordTime(recordTime);
                    MyUtil.showLog(getClass().getSimpleName(), "ECG_COUNTER 手动停止   记录时长  " + msg.arg1);
                    break;
                case ECG_STOP:
                    // Reached from startFailed, so a failed start also restores the idle display.
                    stopRecord();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * First of the two chained requests; its request id is matched by the suffix 10106 in
     * onSuccessCallBack.
     */
    private void uploadFile(File file) {
        UploadRequestBean request = new UploadRequestBean();
        request.setPatientId(GlobeConfig.getPatientId());
        request.setUpload(PublicUtil.getUploadByFile(file, "txt", 19));

        RequestAPIUtil.requestAPI(this, this, request, UploadResponseBean.class, true, Integer.valueOf(10106));
    }

    /**
     * Second request, sent only after the upload succeeds, carrying ecgBean with its file URL.
     */
    private void addEcgRecord() {
        AddEcgRecordRequestBean request = new AddEcgRecordRequestBean(ecgBean);

        RequestAPIUtil.requestAPI(this, this, request, CommonResponseBean.class, true, Integer.valueOf(21701));
    }

    @Override
    public <T> void onSuccessCallBack(T t, String requestId) {
        super.onSuccessCallBack(t, requestId);
        // Request ids are matched by suffix. A successful add closes the screen with RESULT_OK,
        // and a successful upload triggers the add.
        if (requestId.endsWith(String.valueOf(21701))) {
            ToastUtil.showToast(getString(R.string.basic_add_success));
            setResult(RESULT_OK);
            finish();
        } else if (requestId.endsWith(String.valueOf(10106))) {
            UploadResponseBean response = (UploadResponseBean) t;
            // Overwrites the JSON sample data set in the statistics handler with the uploaded
            // file's URL.
            ecgBean.setRecordData(response.getFileUrl());
            addEcgRecord();
        }
    }

    @Override
    public void onFailureCallBack(String errorCode, String errorMsg) {
        super.onFailureCallBack(errorCode, errorMsg);
    }

    /**
     * 开始记录
     */
    private void startRecord() {
        // Counters and bean are reset so a previous recording's statistics or times never carry
        // into this one.
        countEcg = 0;
        ecgBean = new EcgBean();
        ecgBean.setId(0);

        tv_model.setVisibility(View.GONE);
        tv_time.setText(TimeUtil.getInstance().getTimeByIntValue(recordTimeLength, 12, "mm:ss"));
        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

        tv_countdown_title.setVisibility(View.VISIBLE);

        MyUtil.showLog(" 隐藏记录模式  " + tv_model.getText().toString() + " tv_model.getVisibility() " + tv_model.getVisibility() + "  显示时长倒计时  " + tv_time.getText().toString() + " 倒计时标题  " + tv_countdown_title
                .getText().toString() + " tv_countdown_title.getVisibility() " + tv_countdown_title.getVisibility());
        //记录倒计时
        progress = 0;
        // The ring starts one second in, and progress is advanced to match so the first tick shows
        // 2000.
        roundProgressBar.setProgress(progress + 1000);
        progress += 1000;

        // recordTime must be 0 here, or the 10-second stop check and the heart-rate placeholder
        // would use the last recording's value.
        recordTime = 0;
        mEcgBrowser.clearEcg();

        // SDK start comes before the timer. Failures arrive later through startFailed, which
        // cancels the timer started on the next line.
        mHelper.startRecord(EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_60, mRecordCallback);
        startTimer();
    }

    /**
     * 停止记录
     */
    private void stopRecord() {
        // Restores the idle display, which startRecord hid. It is called from the tap, from timer
        // finish and from ECG_STOP.
        roundProgressBar.setProgress(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        tv_countdown_title.setVisibility(View.GONE);
        tv_time.setText(getString(R.string.ecg_startrecord));

        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv_model.setVisibility(View.VISIBLE);
        mEcgBrowser.clearEcg();
        // 停止记录，保存数据
        try {
            // The SDK then reports recordEnd and recordStatistics, and those drive saving and
            // uploading.
            mHelper.stopRecord();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast("【关闭记录】文件异常,开始记录失败！");
        }
    }

    /**
     * 启动定时器和进度条
     */
    private void startTimer() {
        // Counts down recordTimeLength minutes in 1-second steps. For 1 minute that is 60000 ms,
        // with about 60 ticks.
        countDownTimer = new CountDownTimer(recordTimeLength * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Local second count, which is also overwritten by ECG_COUNTER messages.
                recordTime++;

                MyUtil.showLog(" seconds == " + seconds + " progress " + progress + " 记录时长  " + recordTime);
                progress += 1000;

                roundProgressBar.setProgress(progress);
                tv_time.setText(TimeUtil.getInstance().getTimeByIntValue(seconds, 13, "mm:ss"));

            }

            @Override
            public void onFinish() {
                MyUtil.showLog("时间倒计时通知 记录时间60秒  ");

                // Fixed at 60 seconds, matching the 1-minute default and RECORD_MODE_60, before
                // the automatic stop.
                recordTime = 60;
                stopRecord();
            }
        };
        countDownTimer.start();
    }

    /**
     * 开始记录页面 心率后显示点闪动效果
     */
    private void rotatePoint() {
        //参数说明：
        //fromDegerees ：整个动画开始时 控件的起始角度
        //toDegrees ：整个动画结束时 控件的结束角度
        heart_rhythm_pointer = new RotateAnimation(0f, 50f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画间隔时间
        heart_rhythm_pointer.setDuration(100);
        //设置动画最后的状态
        heart_rhythm_pointer.setFillAfter(false);
        //开始动画
        img_heart_rhythm_point.startAnimation(heart_rhythm_pointer);


    }

    /**
     * 初始化SDK相关信息
     */

    private void initSdk() {

        // Shared SDK instance. Login is requested only when the SDK reports none, using the
        // current patient id.
        mHelper = EcgOpenApiHelper.getInstance();

        if (!mHelper.hasLogin()) {
            ThirdPartyUtil.loginToEcg(GlobeConfig.getPatientId());
        }

        // Connection events are delivered through the application object, so this screen's
        // callback is registered there.
        MyApplication.getInstance().setOsdkCallback(mOsdkCallback);

        MyUtil.showLog(" initSdk 是否已经登录  " + mHelper.hasLogin());
    }


    /**
     * Called from onResume, so returning to the screen asks the SDK to check the USB device again.
     * It is skipped when initSdk never ran.
     */
    private void init() {
        if (isUsbHostBeAble && mHelper != null) {
            mHelper.notifyUSBDeviceAttach();//USB设备插入
        }
    }

    /**
     * 初始化心电绘制
     */
    public void initEcg() {


        //2.set speed and gain, must!
        mEcgBrowser.setSpeedAndGain(12.5f, 5.0f);         //设置走纸速度 与 增益

        //3.set screen dpi
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mEcgBrowser.setScreenDPI(displayMetrics.xdpi);        //请设置自己的度量值

        //4.set ecg color, must!
        mEcgBrowser.setEcgColor(getResources().getColor(R.color.white));           //设置心电曲线的颜色

        //5.set grid color
        mEcgBrowser.setGridColor(Color.TRANSPARENT, Color.TRANSPARENT);            //设置不带标尺的心电图网格的背景颜色与点阵颜色

        // The trace is display-only: no touch scrolling, grid, scale box or speed and gain label,
        // on a background that matches the title bar.
        mEcgBrowser.setOpenTouch(false);              //关闭触摸滑动
        mEcgBrowser.setGridVisible(false);             //是否显示网格
        mEcgBrowser.setStandRectVisible(false);
        mEcgBrowser.setSpeedGainVisible(false);
        mEcgBrowser.setBackgroundColor(getResources().getColor(R.color.default_titlebar));// 设置心电波形所在控件的背景色  -- 设置成与顶部标题栏颜色相同

        //7.clear
        mEcgBrowser.clearEcg();

        MyUtil.showLog("initEcg");

    }


    /**
     * 提示文字 统一函数
     *
     * @param text 提示文字
     */
    public void ToastText(String text) {
        // Wraps text in a TOAST_TEXT message so callers on any thread can show it. Null text is
        // dropped in the handler.
        displayMessage.obtainMessage(TOAST_TEXT, text).sendToTarget();
    }

}
