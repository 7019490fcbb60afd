/*
 * Runs a screen that finds a Bluetooth blood-sugar reader, connects to it, binds it if the user
 * confirms, reads its stored records through SGBleReader and uploads them to the server as one
 * compressed file. initData checks the adapter and then either asks for Bluetooth to be turned on
 * or starts search. Each matching scan result is listed as a row. A result whose address equals
 * the stored bound address is connected to at once; otherwise the user taps a row. A successful
 * connection leads either to confirmDevice or to readSugar. The reader listener collects records
 * into dataList, and readOver converts them with formatBeanData and calls
 * requstUpLoadSugarListData, whose request callbacks end the flow or show a retry button. The
 * flags isScan, mConnected, isUploading, isDeviceBinded and isDeviceSelected are shared across
 * these callbacks and decide which status text and next step apply.
 */
package com.fenrobex.user.module.device.activity.ypsg;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.UploadBean;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.QuickLZ;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.PromptDialog;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.api.request.SgblRequestBean;
import com.fenrobex.user.module.device.util.SgUtil;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;
import com.google.gson.Gson;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.glufine.SGBleReader;
import com.inuker.bluetooth.library.glufine.SGBleReaderListener;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.DeviceModifyItem;
import com.inuker.bluetooth.library.model.GlufineSugar;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class YpsgActivity extends BaseActivity implements CustomAdapt {

    private ImageView sg_animation;
    private TextView tv_state, tv_success;
    private AnimationDrawable animation;
    private BluetoothAdapter mBluetoothAdapter;
    private LinearLayout ll_adddevice, ll_showseccess;
    private BluetoothClient mClient;
    private BluetoothDevice mDevice;
    /**
     * Scan results that passed the name filter, kept unique by address through containsDevice. It
     * is cleared on a rescan and on a disconnect, and whether it is empty picks the status text in
     * onSearchStopped.
     */
    private List<SearchResult> deviceList;
    /**
     * Number shown after each listed device name; it is reset to 0 by every search call, so the
     * first row of a scan reads "name - 1".
     */
    private int mDeviceCout;
    private SGBleReader sgBleReader;
    private TextView tv_device_info;
    /**
     * Records converted by formatBeanData in reverse of dataList order. readOver takes index 0 as
     * endTime and the last index as startTime, and a successful upload saves the index 0 time as
     * the last read position.
     */
    private ArrayList<SugarValueBean> recordList = new ArrayList<>();
    /**
     * Set in readOver from recordList and passed on to the chart screen.
     */
    private String startTime, endTime;
    /**
     * deviceImei, sensorNumber and sugarDeviceVersion are filled by reader callbacks and sent with
     * the upload; each stays null if its callback has not arrived yet.
     */
    private String deviceImei;
    private String sensorNumber;
    private String sugarDeviceVersion;
    //设备是否已经连接
    private boolean isDeviceConnected = false;
    /**
     * Loaded from DataModule; a non-empty value means a device is already bound. It is also the
     * address sent with the upload.
     */
    private String deviceAddress;
    private String deviceName;
    private boolean isFoundBindDevice = false;
    /**
     * Follows the status listener (16 sets it, 32 clears it). While true, connectDevice returns
     * without doing anything, and onDestroy disconnects only when it is true.
     */
    private boolean mConnected;
    /**
     * True from the start of a scan until it stops or matchDevice ends it; the disconnect handler
     * leaves the UI alone while this is true.
     */
    private boolean isScan = false;
    /**
     * Stays 0 unless readSugarData takes the saved-position branch. formatBeanData drops records
     * whose time is below it, so with 0 no record with a non-negative time is dropped.
     */
    private long timeToRead;
    /**
     * Base name for the log file written in onDestroy, with a "-logs" suffix, and for the ".txt"
     * file under the main root path that is deleted after a successful upload.
     */
    private static final String FILE_NAME = "ypsgjsondata";
    /**
     * Keeps readOver from starting a second upload while one is pending; it is cleared by the
     * 20213/20216 callbacks, or when filtering leaves nothing to send.
     */
    private boolean isUploading = false;
    /**
     * Diagnostic lines collected during the session and written out as JSON in onDestroy.
     */
    private List<String> logs = new ArrayList<>(10);
    private Button button_retry;

    private boolean isReadOverDataNull = false;//全部读取 读到的结果为空
    /**
     * Set together with isReadOverDataNull in readOver, but read only by the disconnect handler:
     * when true, the "no data" text stays instead of the disconnected prompt. isReadOverDataNull
     * is read by readSugarData instead, which then falls back to reading every record.
     */
    private boolean readOverDataNull = false;
    private String TAG = "YpsgActivity";
    /**
     * True when a stored address exists. Together with isDeviceSelected it decides whether a
     * successful connection asks for confirmation and whether a disconnect shows the reconnect
     * prompt.
     */
    private boolean isDeviceBinded;

    private boolean isDeviceSelected = false;
    /**
     * True when the "data" bundle carries a positive "from" value. Binding then returns the device
     * as the activity result and finishes, instead of reading records.
     */
    private boolean isFromMyDevice = false;

    /**
     * Launches without a "data" bundle, so isFromMyDevice stays false and a binding goes on to
     * read records.
     */
    public static void start(Context mcontext) {
        Intent intent = new Intent(mcontext, YpsgActivity.class);
        mcontext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView creates mClient and sgBleReader before initData may call
        // search, which uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ypsg);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.sg_title));
        setTitleRight(getString(R.string.sg_qurecord));
    }

    @Override
    public void initView() {
        sg_animation = (ImageView) findViewById(R.id.sg_animation);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_device_info = (TextView) findViewById(R.id.tv_device_info);
        ll_adddevice = (LinearLayout) findViewById(R.id.ll_adddevice);
        ll_showseccess = (LinearLayout) findViewById(R.id.ll_showseccess);
        button_retry = (Button) findViewById(R.id.button_retry);
        mClient = new BluetoothClient(this);
        deviceList = new ArrayList<>();
        // sglistener is a field initializer, so it is already set when onCreate runs this line.
        sgBleReader = new SGBleReader("YOUR_SGBLE_READER_KEY", sglistener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        MyUtil.showLog(TAG, "initData.[] " + bundle + "  " + getIntent());
        // Missing bundle or a "from" value of 0 or less means the normal read flow.
        isFromMyDevice = bundle != null && bundle.getInt("from", 0) > 0;
        deviceName = DataModule.getInstance().getYpsgDeviceName();
        deviceAddress = DataModule.getInstance().getYpsgDeviceAddress();
        isDeviceBinded = !CheckUtil.isEmpty(deviceAddress);

        // The first status text depends on whether a bound address was loaded just above.
        tv_state.setText(ResLoader.String(this, isDeviceBinded ? R.string.sg_connecting : R.string.rpb_searching));
        sg_animation.setBackgroundResource(R.drawable.bluetooth_g_anim);
        animation = (AnimationDrawable) sg_animation.getBackground();
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(getString(R.string.camcare_bluetooth_not_supported));
            // Returning right after finish keeps the rest of initData from using the null adapter.
            finish();
            return;
        }
        // When Bluetooth is off, scanning waits for onActivityResult with
        // REQUESTCODE_OPENBLUETOOTH.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, RequestCode.REQUESTCODE_OPENBLUETOOTH);
        } else {
            MyUtil.showLog("onrsume 蓝牙已开启");
            search(true, "onResume");
        }
    }

    @Override
    public void setListener() {
        button_retry.setOnClickListener(this);
        tv_state.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_retry:
//                上传失败后点击重新上传
                tv_state.setText("正在重新上传血糖数据");
                // Re-sends recordList as built by the last readOver; it does not read the device
                // again.
                requstUpLoadSugarListData();
                button_retry.setVisibility(View.GONE);
                break;
            case R.id.tv_state:
                // Acts only when the status text exactly equals one of four failure messages that
                // this class sets; any other text is ignored, so changing those messages means
                // changing this list too.
                String text = tv_state.getText().toString().trim();
                MyUtil.showLog(TAG, "onClick.[v] text=" + text);
                if (TextUtils.equals(text, "蓝牙已断开，点击重新连接血糖仪") || TextUtils.equals(text, "连接失败，点击重新扫描血糖仪")
                        || TextUtils.equals(text, "没有发现设备，点击重新扫描血糖仪") || TextUtils.equals(text, "读取血糖数据失败,点击重新扫描血糖仪")) {
                    // Clears read records, scan results and rows so that the new session starts
                    // empty.
                    dataList.clear();
                    deviceList.clear();
                    recordList.clear();
                    ll_adddevice.removeAllViews();

                    tv_state.setText("正在重新扫描血糖仪");
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, RequestCode.REQUESTCODE_OPENBLUETOOTH);
                    } else {
                        MyUtil.showLog(TAG, "onClick.[v] START scan");
                        search(true, "tv_state");
                    }
                }
                break;
            case R.id.btn_right:
                Bundle bundle = new Bundle();
                // This path passes the keys startDate/endDate, while the upload dialog passes
                // startTime/endTime.
                bundle.putString("startDate", startTime);
                bundle.putString("endDate", endTime);
                YpsgChartActivity.startActivity(this, bundle, true, -1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK starts a scan and RESULT_CANCELED closes the screen; any other result code
        // does nothing.
        if (requestCode == RequestCode.REQUESTCODE_OPENBLUETOOTH) {
            if (resultCode == RESULT_OK) {
                ToastUtil.showToast("蓝牙已经开启");
                search(true, "onact");
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtil.showToast("蓝牙未能开启");
                finish();
            }
        }
    }


    /**
     * 蓝牙扫描 Miobox / LibreLink 设备
     */
    private void search(boolean enable, String fromwhere) {
        // With enable false, only the counters are reset. With true, the scan plan is three
        // 3-second BLE rounds, one 5-second classic round and one 2-second BLE round.
        MyUtil.showLog("search=====" + enable + "   " + fromwhere);
        // The disconnect count starts over with every scan.
        disconnect_count = 0;
        mDeviceCout = 0;
        if (enable) {
            sg_animation.setBackgroundResource(R.drawable.bluetooth_g_anim);
            animation = (AnimationDrawable) sg_animation.getBackground();
            animation.start();
            ll_adddevice.removeAllViews();
            ll_showseccess.setVisibility(View.GONE);
            ll_adddevice.setVisibility(View.VISIBLE);
            isScan = true;
            SearchRequest request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(3000, 3)
                    .searchBluetoothClassicDevice(5000)
                    .searchBluetoothLeDevice(2000).build();

            mClient.search(request, new SearchResponse() {
                @Override
                public void onSearchStarted() {
                    isFoundBindDevice = false;
                }

                @Override
                public void onDeviceFounded(SearchResult device) {
                    if (device != null) {
                        // Results with a null name, or a name without either of the two fixed
                        // substrings, are ignored.
                        if (device.getName() != null && (device.getName().contains("Miobox")
                                || device.getName().contains("LibreLink"))) {
                            // The same device is reported again in later scan rounds, so
                            // duplicates by address are skipped before a row is added.
                            if (!containsDevice(device)) {
                                deviceList.add(device);
                                mDeviceCout++;
                                ll_adddevice.addView(showUi(device, mDeviceCout));
                                MyUtil.showLog(TAG, "onDeviceFounded.[device] " + device.getAddress());
                                // If this result is the bound device, matchDevice stops the scan
                                // and connects at once.
                                matchDevice(device.device);
                            }
                        }
                    }
                }

                @Override
                public void onSearchStopped() {
                    MyUtil.showLog("数据的集合为===" + deviceList + "====" + deviceList.size());
                    animation.stop();
                    isScan = false;
                    sg_animation.setBackgroundResource(R.drawable.bloodsugar_curve_binding_wife_three);
                    // An empty list shows a failure text that the tv_state click handler
                    // recognizes, so tapping it rescans.
                    if (deviceList.isEmpty()) {
                        tv_state.setText("没有发现设备，点击重新扫描血糖仪");
                    } else {
                        tv_state.setText("搜索完毕，请选择您的设备");
                    }

                }

                @Override
                public void onSearchCanceled() {
                }
            });
        }
    }

    private void matchDevice(BluetoothDevice device) {
        // Acts only when a device is bound and the addresses match exactly; it stops the scan and
        // the animation before connecting.
        if (isDeviceBinded && TextUtils.equals(deviceAddress, device.getAddress())) {
            MyUtil.showLog(TAG, "matchDevice.[device] device match");
            mDevice = device;
            isFoundBindDevice = true;
            mClient.stopSearch();
            sg_animation.setBackgroundResource(R.drawable.bloodsugar_curve_binding_wife_three);
            animation.stop();
            isScan = false;
            connectDevice(mDevice);
        }
    }

    /**
     * Linear search by address over deviceList; it is false for an empty list.
     */
    private boolean containsDevice(SearchResult device) {
        for (SearchResult searshresult : deviceList) {
            if (searshresult.getAddress().equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }


    private View showUi(final SearchResult searchResult, int deviceCout) {
        // Each row shows "name - count" and then the address on a second, smaller line.
        View vv = LayoutInflater.from(this).inflate(R.layout.item_sg, null);
        TextView tv_sg = vv.findViewById(R.id.tv_showdevice);
        tv_sg.setText(CharsequencePharse.init()
                .setText(searchResult.getName() + " - " + deviceCout)
                .setTextColor(getResources().getColor(R.color.color_text_gray_black_333))
                .setTextSize(15)
                .setText("\n" + searchResult.getAddress())
                .setTextColor(getResources().getColor(R.color.color_text_gray_light))
                .setTextSize(12)
                .format());
        tv_sg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.showLog("==================" + TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss"));
                // A tap does not set isDeviceSelected, so for an unbound device a successful
                // connection leads to confirmDevice.
                mDevice = searchResult.device;
                connectDevice(searchResult.device);
            }
        });

        return vv;
    }

    private void bindYpsgDevice() {
        // Saves the chosen device as the bound one; later sessions load its address in initData.
        DataModule.getInstance().saveYpsgDeviceInfo(mDevice);

        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ToastUtil.showToast("绑定瞬感伴侣成功");

        if (isFromMyDevice) {
            try {
                if (mClient != null) {
                    mClient.stopSearch();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bound device is returned to the caller as the Parcelable "data" extra with
            // RESULT_OK.
            bundle.putParcelable("data", mDevice);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Reloads what was just saved, so the upload carries the new address and disconnects
            // are treated as bound.
            if (CheckUtil.isEmpty(deviceAddress)) {
                deviceName = DataModule.getInstance().getYpsgDeviceName();
                deviceAddress = DataModule.getInstance().getYpsgDeviceAddress();
                isDeviceBinded = !CheckUtil.isEmpty(deviceAddress);
            }
            tv_state.setText("正在读取血糖记录...");
            readSugar();
        }
    }

    /**
     * The binding confirmation dialog; the disconnect handler dismisses it when an unselected,
     * unbound device drops.
     */
    PromptDialog dialog = null;
    /**
     * Increased on each handled disconnect and reset by search; it is only logged.
     */
    private int disconnect_count = 0;

    /**
     * 当蓝牙连接和断开连接的时候回调此函数
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            MyUtil.showLog(TAG, "onConnectStatusChanged.[mac =" + mac + ", status =" + status);
            // 16：已连接；32：已断开
            if (status == 16) {
                MyUtil.showLog("蓝牙连接呢mac" + mac);
                mConnected = true;
            } else if (status == 32) {
                MyUtil.showLog(TAG, "onConnectStatusChanged.[mac, status]  断开连接 mConnected="
                        + mConnected + "; isScan=" + isScan);
                mConnected = false;
                // For a bound or selected device, and only when not scanning, the UI is reset only
                // if no records have arrived yet, so results already read stay on screen.
                if (isDeviceBinded || isDeviceSelected) {
                    if (!isScan) {
                        deviceList.clear();
                        disconnect_count++;
                        MyUtil.showLog(TAG, "onConnectStatusChanged.[mac, status] 蓝牙断开mac" + mac + ";disconnect_count=" + disconnect_count);
                        if (dataList.size() == 0) {
                            ll_adddevice.removeAllViews();
                            if (!readOverDataNull) {
                                tv_state.setText("蓝牙已断开，点击重新连接血糖仪");
                                ll_showseccess.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // For a device not yet confirmed, a drop closes the confirmation dialog, if
                    // one was created, and asks for a new scan.
                    MyUtil.showLog(TAG, "onConnectStatusChanged.[mac, status]  未绑定 且 未选定设备  断开连接时不作操作");
                    if (dialog != null) {
                        dialog.dismiss();
                        ToastUtil.showToast("蓝牙已断开，请重新扫描选择设备");
                    }
                }
            }
        }
    };

    private void connectDevice(final BluetoothDevice mDevice) {
        // A second tap while connected does nothing; mConnected must clear through a disconnect
        // first.
        if (mConnected) {
            MyUtil.showLog(TAG, "connectDevice.[mDevice] =" + mDevice.getAddress() + " connected just return ");
            return;
        }
        if (isDeviceSelected) {
            MyUtil.showLog(TAG, "connectDevice.[mDevice]  device selected 隐藏设备列表");
            ll_adddevice.setVisibility(View.GONE);
        }
        // The listener is registered per address before connecting, so that drops during this
        // session are seen.
        mClient.registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
        // Up to 3 retries for connecting and for service discovery, each with a 3000 ms timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(3000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(3000)
                .build();
        MyUtil.showLog(TAG, "connectDevice.[mDevice]=" + mDevice.getAddress());
        mClient.connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // 0 表示连接成功
                if (code == 0) {
                    // The reader needs the device before readSugar or flash can talk to it.
                    sgBleReader.setDevice(mDevice);
                    // An unbound device the user has not yet confirmed goes through confirmDevice;
                    // a bound or confirmed one is read directly.
                    if (!isDeviceBinded && !isDeviceSelected) {
                        confirmDevice();
                    } else {
                        readSugar();
                    }
                } else {
                    // This text matches the tv_state click list, so tapping it rescans.
                    tv_state.setText("连接失败，点击重新扫描血糖仪");
                    ToastUtil.showToast("连接失败，请重新连接");
                }
            }
        });
    }

    private void readSugar() {
        // Stops any scan, switches to the result panel and waits 1500 ms before asking for records
        // and box info; mDevice must be non-null here.
        mClient.stopSearch();
        sg_animation.setBackgroundResource(R.drawable.bloodsugar_curve_binding_wife_three);
        animation.stop();
        ll_adddevice.setVisibility(View.GONE);
        ll_showseccess.setVisibility(View.VISIBLE);
        tv_device_info.setText("设备：" + mDevice.getName() + "\n" + "地址：" + mDevice.getAddress());
        tv_state.setText("正在读取血糖仪数据...");
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        readSugarData();
        sgBleReader.getBoxInfo();
    }

    /**
     * 确认设备
     */
    private void confirmDevice() {
        // OK binds the device, cancel disconnects and clears mDevice, and the third button makes
        // the device flash so the user can identify it.
        dialog = DialogUtil.confirmDialog(this, null, "确认绑定该设备吗？", "确定", "取消", "闪灯", new DialogUtil.TripleButtonDialog() {
            @Override
            public void onOKClick(Bundle bundle) {
                isDeviceSelected = true;
                bindYpsgDevice();
            }

            @Override
            public void onCancleClick() {
                isDeviceSelected = false;
                // The disconnect triggers the status listener with isDeviceSelected false, which
                // dismisses this dialog and shows a toast.
                mClient.disconnect(mDevice.getAddress());
                mDevice = null;
            }

            @Override
            public void onThirdButtonClick() {
                try {
                    sgBleReader.flash();
                } catch (Exception e) {
                    MyUtil.showLog(TAG, "onThirdButtonClick.[] 设备异常，请重新选择设备 " + e.getMessage());
                    ToastUtil.showToast("设备异常，请重新选择设备");
                    // A flash failure closes the dialog so that the user picks another device.
                    dialog.dismiss();
                }
            }
        }).create();
        dialog.show();
    }

    /**
     * Raw records appended by readSuagr, possibly over several batches. It is cleared only by the
     * tv_state rescan, so readOver sees every batch of the session.
     */
    private ArrayList<GlufineSugar> dataList = new ArrayList<>();

    private SGBleReaderListener sglistener = new SGBleReaderListener() {
        @Override
        public void readBoxSuccess(String boxInfo, String battery) {
            MyUtil.showLog("设备信息===" + battery + "   " + boxInfo + System.currentTimeMillis());
            // The raw battery value is formatted by SgUtil before being shown with name and
            // address.
            String power = SgUtil.foramtBattery(battery);
            tv_device_info.setText(String.format("设备：%1s\n地址：%2s\n设备电量：%3s",
                    mDevice.getName(), mDevice.getAddress(), power));
        }

        @Override
        public void readSuagr(List<GlufineSugar> sugarlist) {
            // Null or empty batches are skipped.
            if (!CheckUtil.isEmpty(sugarlist)) {
                dataList.addAll(sugarlist);
            }
            MyUtil.showLog("readSugar==" + System.currentTimeMillis());
        }

        @Override
        public void readModifyTime(List<DeviceModifyItem> modifyList) {
            MyUtil.showLog("readModifyTime===" + modifyList.toString());
        }

        @Override
        public void error(int code, int category) {
            MyUtil.showLog("error===" + code + "  " + category + System.currentTimeMillis());
            // Code 2 with category 5 only sets a flag used by readOver; any other error shows a
            // text that the tv_state click handler recognizes for a rescan.
            if (code == 2 && category == 5) {
                isDeviceConnected = true;
            } else {
                tv_state.setText("读取血糖数据失败,点击重新扫描血糖仪");
            }
        }

        @Override
        public void readSencorSuccess(String sencorNumber, long endTime) {
            MyUtil.showLog("readSencorSuccess===" + sencorNumber + "    " + endTime + System.currentTimeMillis());
            sensorNumber = sencorNumber;
        }

        @Override
        public void readSugarDeviceVerison(String version) {
            MyUtil.showLog("readSugarDeviceVerison===" + version + System.currentTimeMillis());
            sugarDeviceVersion = version;
        }

        @Override
        public void readSugarDeviceNumberSuccess(String deviceNumber) {
            MyUtil.showLog("readSugarDeviceNumberSuccess===" + deviceNumber + System.currentTimeMillis());
            deviceImei = deviceNumber;
        }

        @Override
        public void signError() {
            ToastUtil.showToast("签名错误");
            Log.e("debug-SG", "signError:" + System.currentTimeMillis());
        }

        @Override
        public void readSugarDeviceCurrTime(String currTime) {
            MyUtil.showLog("readSugarDeviceCurrTime===" + currTime + System.currentTimeMillis());
        }

        @Override
        public void readOver() {
            // With records, formatBeanData filters them and the upload starts unless nothing is
            // left. Without records, the message depends on isDeviceConnected, and the flags that
            // change later reads and the disconnect text are set.
            MyUtil.showLog("readOver===" + System.currentTimeMillis());
            MyUtil.showLog("最终的数据为===" + dataList.size() + "   " + String.valueOf(dataList));
            if (isUploading) {
                MyUtil.showLog(TAG, "readOver.[]  正在上传  ，无需重复处理");
                isReadOverDataNull = false;
                return;
            }
            if (dataList != null && !dataList.isEmpty()) {
                isReadOverDataNull = false;
                isUploading = true;
                readOverDataNull = false;
                formatBeanData();
                if (recordList.isEmpty()) {
                    // 读到的记录均早于上次同步时间，无需上传
                    isUploading = false;
                    tv_state.setText("血糖仪暂时没有数据");
                    return;
                }
                // formatBeanData walks dataList backwards, so dataList times [100, 200, 300]
                // become recordList [300, 200, 100], giving endTime 300 and startTime 100.
                endTime = recordList.get(0).getTime();
                startTime = recordList.get(recordList.size() - 1).getTime();
                tv_state.setText("数据读取完毕\n正在上传");
                requstUpLoadSugarListData();
            } else {
                if (isDeviceConnected) {
                    tv_state.setText("请确认瞬感伴侣已连接血糖仪");
                } else {
                    isReadOverDataNull = true;
                    tv_state.setText("血糖仪暂时没有数据");
                }
                readOverDataNull = true;
            }
        }
    };

    /**
     * 读取血糖数据
     */
    private void readSugarData() {
        // The saved position has the form "time,address,patientId", as written in
        // onSuccessCallBack; anything else falls back to reading every record.
        String lastPos = DataModule.getInstance().getYpsgLastPos();
        MyUtil.showLog("显示最后一条存储的信息=====" + lastPos);
        logs.add("patientId=" + GlobeConfig.getPatient() + ";上一次读取的时间为：" + lastPos + "\n");
        if (TextUtils.isEmpty(lastPos)) {
            //初次读取
            readAll();
        } else {
            String[] split = lastPos.split(",");
            MyUtil.showLog("数组的长度为===" + split.length);
            if (split.length != 3) {
                readAll();
            } else if (!TextUtils.equals(split[1], mDevice.getAddress()) ||
                    !TextUtils.equals(GlobeConfig.getPatientId() + "", split[2])) {
                //当前设备或者用户ID与上一次的记录不匹配，当做初次读取
                logs.add(" 当前设备：" + mDevice.getAddress() + ";上一次读取的用户Id=" + split[2] + "; 设备或者用户ID与上一次的记录不匹配 读取全部记录\n");
                readAll();
            } else {
                //优先使用服务器的同步时间，没有时使用本地记录的时间
                long serverSynTime = TimeUtil.getInstance().dateStr2Long(DataModule.getInstance().getYpsgSynchTime(), null);
                // With no server sync time, the stored time is turned into seconds one second
                // later: "120000" gives (120000 + 1000) / 1000 = 121.
                timeToRead = serverSynTime == 0 ? (StringUtil.StrTrimLong(split[0]) + 1000) / 1000 : serverSynTime;
                logs.add(" 准备读取瞬感记录 服务器上次同步时间=" + DataModule.getInstance().getYpsgSynchTime() + "; 转换成对应毫秒值 " + serverSynTime + ";timeToRead = " + timeToRead + "\n");
                MyUtil.showLog("显示读取的时间为===" + timeToRead);
                if (timeToRead == 0) {
                    logs.add("初始读取时间计算结果小于0 ，改为读取全部数据 \n");
                    readAll();
                } else {
                    // After a read that found nothing, the next read takes every record; otherwise
                    // the older records are dropped later in formatBeanData using timeToRead.
                    if (isReadOverDataNull) {
                        MyUtil.showLog("com.fenrobex.user.module.device.activity.ypsg.YpsgActivity.readSugarData. 初次未能读到数据 再次读取  读取全部数据");
                        logs.add(" 初次读取 " + timeToRead + ";"
                                + TimeUtil.getInstance().long2TimeLength(timeToRead) + " 之后的相同记录，未能读到数据，改为读取全部数据 \n");
                        readAll();
                    } else {
                        MyUtil.showLog("com.fenrobex.user.module.device.activity.ypsg.YpsgActivity.readSugarData. read " + timeToRead + ";之后的记录");
                        logs.add("准备读取" + timeToRead + ";"
                                + TimeUtil.getInstance().long2TimeLength(timeToRead) + "时间 之后的记录\n");
                        sgBleReader.readSugar(0, 0L, 0, 0L);
                    }
                }
            }
        }
    }

    private void readAll() {
        sgBleReader.readSugar(0, 0L, 0, 0L);
    }

    @Override
    public <T> void onSuccessCallBack(T data, String flag) {
        super.onSuccessCallBack(data, flag);
        if (flag.endsWith(String.valueOf(20213)) || flag.endsWith(String.valueOf(20216))) {
            isUploading = false;
            MyUtil.showLog("onSuccessCallBack===" + System.currentTimeMillis());
            tv_state.setText("血糖数据上传完毕");
            logs.add(" 血糖上传完毕 " + (CheckUtil.isEmpty(recordList) ?
                    "  recordList is empty " : (recordList.size() + "; reco" + recordList.get(0).getTime() + ";" + recordList.get(recordList.size() - 1).getTime())) + "\n");
            String saveStr = recordList.get(0).getTime() + "," + mDevice.getAddress() + "," + GlobeConfig.getPatientId();
            DataModule.getInstance().saveYpsgLastPos(saveStr);
            DialogUtil.confirmDialog(YpsgActivity.this, getResources().getString(R.string.sg_content), getResources().getString(R.string.sg_qurecord),
                    getResources().getString(R.string.sg_backhome), new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle bundle) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("startTime", startTime);
                            bundle1.putString("endTime", endTime);
                            YpsgChartActivity.startActivity(YpsgActivity.this, bundle1, true, -1);
                        }

                        @Override
                        public void onCancleClick() {
                            finish();
                        }
                    }).show();
            try {
                File file = new File(FilePathUtil.getMainRootPath() + FILE_NAME + ".txt");
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String flag) {
        super.onFailureCallBack(failureMsg, flag);
        if (flag.endsWith(String.valueOf(20213)) || flag.endsWith(String.valueOf(20216))) {
            isUploading = false;
            MyUtil.showLog("onFailureCallBack===" + System.currentTimeMillis());
            tv_state.setText("血糖数据数据上传失败");
            button_retry.setVisibility(View.VISIBLE);
            logs.add("上传失败 " + System.currentTimeMillis() + "; failureMsg=" + failureMsg);
        }
    }

    private void requstUpLoadSugarListData() {
        // recordList is sent as JSON compressed by QuickLZ at level 1. The bytes are carried as an
        // ISO-8859-1 string because that charset maps each byte 0 to 255 to one char and back
        // unchanged.
        SgblRequestBean templet = new SgblRequestBean();
        templet.setActId(20213);
        templet.setDeviceImei(deviceImei);
        templet.setDeviceAddress(deviceAddress);
        templet.setSensorNumber(sensorNumber);
        templet.setSugarDeviceVersion(sugarDeviceVersion);
        UploadBean upload = new UploadBean();
        upload.setFileType("txt");
        upload.setType(21);
        String s = new Gson().toJson(recordList);
        byte[] compress = QuickLZ.compress(s.getBytes(), 1);
        upload.setFile(new String(compress, StandardCharsets.ISO_8859_1));
        templet.setUpload(upload);
        // Sent with flag 20213 and a 180 * 1000 = 180000 ms timeout.
        RequestAPIUtil.requestAPISetTime(this, this, templet, UploadResponseBean.class, true, 20213, 180 * 1000);
        isUploading = true;
    }

    private void formatBeanData() {
        // Rebuilds recordList from scratch and walks dataList from last to first.
        recordList.clear();
        SugarUtil.getSugarBound();
        for (int i = dataList.size() - 1; i >= 0; i--) {
            GlufineSugar glufineSugar = dataList.get(i);
            // Records earlier than timeToRead are dropped, so after a sync only newer readings are
            // uploaded.
            if (timeToRead >= 0L && glufineSugar.getTime() < timeToRead) {
                MyUtil.showLog("com.fenrobex.user.module.device.activity.ypsg.YpsgActivity.formatBeanData. 忽略过往时间");
                continue;
            }
            float sugar = StringUtil.StrTrimFloat(glufineSugar.getBloodValue());
            SugarValueBean sugarBean = new SugarValueBean();
            sugarBean.setTime(String.valueOf(glufineSugar.getTime()));
            sugarBean.setValue(sugar);
            // Unit, glucometer id and source type are fixed for every record from this device.
            sugarBean.setUnit(2);
            sugarBean.setLayoutType(null);
            sugarBean.setGlucometerId(91);
            sugarBean.setSourceType(10);
            // A remark is added only for records whose blood type is 0, formatted from the numeric
            // tag.
            if (glufineSugar.getBloodType() == 0) {
                int tag = StringUtil.StrTrimInt(glufineSugar.getTag());
                sugarBean.setRemark(PublicUtil.formatTag(tag));
            }
            recordList.add(sugarBean);
        }

    }


    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!CheckUtil.isEmpty(logs)) {
            PublicUtil.savesgDataToFile(FILE_NAME + "-logs", new Gson().toJson(logs), true);
            logs.clear();
        }
        try {
            if (mConnected && !CheckUtil.isEmpty(mDevice.getAddress())) {
                mClient.disconnect(mDevice.getAddress());
            }
        } catch (Exception e) {
        }
        try {
            mClient.stopSearch();
            if (mDevice != null) {
                mClient.unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            }
        } catch (Exception e) {

        }
    }
}
