/*
 * Shows whether a glucose sensor reader is bound, and lets the user bind, connect or unbind it
 * over Bluetooth. The stored device name and address decide the panel: if either is blank, the
 * unbound panel's button opens YpsgActivity for a result, and a BluetoothDevice handed back
 * switches to the bound panel. The bound panel creates the BluetoothClient and SGBleReader, makes
 * sure the adapter is on, and scans. When the stored address is seen, the scan is stopped, its end
 * callback shows the device and connects, and a successful connection asks the reader for box
 * info, whose callback shows the battery level. The scan callbacks, connectDevice and the
 * connection-status listener share mdevice, deviceAddress and mConnected.
 */
package com.fenrobex.user.module.device.activity.ypsg;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.util.SgUtil;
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

import java.util.List;

/**
 * Fields for the bound panel are filled only by inflateBindedLayout, so code that reaches them
 * must run after it.
 */
public class YpsgBindStatusActivity extends BaseActivity {

    private FrameLayout layout_unbind;
    private FrameLayout layout_binded;

    /**
     * Loaded from DataModule in initData, or replaced from the device returned by the picker
     * screen; readBoxSuccess shows these values, not mdevice's.
     */
    private String deviceName;
    private String deviceAddress;

    private ImageView sg_animation;
    private TextView tv_state;
    private Button btn_off;
    private TextView tv_device_info;
    private TextView tv_success;
    /**
     * Created each time the bound panel is inflated; it scans, connects and disconnects, and it is
     * also used in onDestroy.
     */
    private BluetoothClient mClient;
    private AnimationDrawable animation;
    /**
     * Set while a scan runs and cleared when the scan stops or is cancelled.
     */
    private boolean isScan = false;
    private boolean isContentSg = false;
    private SGBleReader sgBleReader;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Written only by mConnectStatusListener and by the unbind confirmation; connectDevice skips a
     * new connection while it is true.
     */
    private boolean mConnected;
    /**
     * Set only from a scan hit whose address equals deviceAddress, or from the picker result, so
     * its address matches the key the listener is unregistered with in onDestroy.
     */
    private BluetoothDevice mdevice;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data must be loaded before initView, because initView picks the panel from
        // deviceName and deviceAddress.
        setContentView(R.layout.act_freestyle);
        initData();
        initTitle();
        initView();
        setListener();
    }

    @Override
    public void initView() {
        setTitleLeft();
        setTitleBackground(getResources().getColor(R.color.orange));
        // A blank name or a blank address counts as not bound, so both must be stored for the
        // bound panel to show.
        if (StringUtil.isBlank(deviceName) || StringUtil.isBlank(deviceAddress)) {
            inflateUnBindLayout();
        } else {
            inflateBindedLayout();
        }

    }

    @Override
    public void initData() {
        deviceName = DataModule.getInstance().getYpsgDeviceName();
        deviceAddress = DataModule.getInstance().getYpsgDeviceAddress();
        MyUtil.showLog("YpsgBindStatusActivity", "initData. deviceName=" + deviceName + "  deviceAddress=" + deviceAddress);
    }

    @Override
    public void setListener() {

    }

    public void inflateUnBindLayout() {
        layout_unbind = (FrameLayout) findViewById(R.id.freestyle_layout_unbind);
        layout_unbind.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.freestyle_veiwstub_unbind);
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.sg_nobinding_layout);
        MyUtil.showLog("YpsgBindStatusActivity", "inflateUnBindLayout.[]  " + layout);
        findViewById(R.id.sg_nobinding_btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                // Request code 100 is the one onActivityResult checks, and the "from" value of 1
                // is passed to the picker screen.
                skipForResult(YpsgActivity.class, bundle, 100);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void inflateBindedLayout() {
        layout_binded = (FrameLayout) findViewById(R.id.freestyle_layout_binded);
        layout_binded.setVisibility(View.VISIBLE);
        findViewById(R.id.freestyle_veiwstub_bined);
        btn_off = (Button) findViewById(R.id.sg_binded_btn_off);
        // This activity is the click listener, so taps on the off button and on the state text go
        // to onClick below.
        btn_off.setOnClickListener(this);
        tv_device_info = (TextView) findViewById(R.id.sg_binded_tv_device_info);
        tv_success = (TextView) findViewById(R.id.tv_success);
        sg_animation = (ImageView) findViewById(R.id.sg_animation);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_state.setOnClickListener(this);
        mClient = new BluetoothClient(this);
        // The reader gets sglistener, so every result it reads (box info, errors) comes back
        // through that object's callbacks.
        sgBleReader = new SGBleReader("YOUR_SG_READER_KEY", sglistener);
        sg_animation.setBackgroundResource(R.drawable.bluetooth_g_anim);
        // The AnimationDrawable is taken from the view after its background is set, because
        // search() starts and stops this instance.
        animation = (AnimationDrawable) sg_animation.getBackground();
        // Initializes a Bluetooth adapter.
        mBluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(getString(R.string.camcare_bluetooth_not_supported));
            finish();
            return;
        }
        // The scan starts here only if Bluetooth is already on; otherwise the system dialog asking
        // the user to enable it is shown.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, RequestCode.REQUESTCODE_OPENBLUETOOTH);
        } else {
            MyUtil.showLog("onrsume 蓝牙已开启  开始搜索");
            search(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sg_binded_btn_off:
                // The tag picks the button's role: connectDevice sets 0 after a successful
                // connection, which means unbind, and 1 after a failure, which means try to
                // connect again.
                int tag = StringUtil.StrTrimInt(btn_off.getTag());
                if (tag == 0) {
                    DialogUtil.confirmDialog(this, "确定要解除绑定瞬感伴侣", getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle data) {
                            //进行解除绑定
                            //1.清空数据库  2.断开蓝牙连接
                            DataModule.getInstance().removeYasgDeviceInfo();
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ToastUtil.showToast("成功解除绑定");
                            if (mConnected) {
                                try {
                                    if (mClient != null) {
                                        mClient.disconnect(mdevice.getAddress());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mConnected = false;
                            }
                            layout_binded.setVisibility(View.GONE);
                            // Hides the bound panel and shows the unbound one again, so the user
                            // can pick a new device.
                            inflateUnBindLayout();
                        }

                        @Override
                        public void onCancleClick() {

                        }
                    }).show();
                } else if (tag == 1) {
                    //去绑定 去连接
                    connectDevice();
                }
                break;
            case R.id.tv_state:
                // Tapping the state text starts a new scan, which the failure messages ask the
                // user to do.
                search(true);
                break;
        }
    }

    //选择设备的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result is handled: it needs RESULT_OK, a non-empty extras bundle and a
        // BluetoothDevice under the key "data". The new name and address are then used for the
        // bound panel.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null && !bundle.isEmpty()) {
                    Parcelable parcelable = bundle.getParcelable("data");
                    if (parcelable != null && parcelable instanceof BluetoothDevice) {
                        BluetoothDevice device = (BluetoothDevice) parcelable;

                        if (device != null) {
                            mdevice = device;
                            deviceAddress = mdevice.getAddress();
                            deviceName = mdevice.getName();
                            layout_unbind.setVisibility(View.GONE);
                            inflateBindedLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only enable == true does any work; false leaves a running scan and the animation as they
     * are.
     */
    private void search(boolean enable) {
        if (enable) {
            sg_animation.setBackgroundResource(R.drawable.bluetooth_g_anim);
            animation = (AnimationDrawable) sg_animation.getBackground();
            animation.start();
            isScan = true;
            // The library runs the tasks in order: three LE scans of 3000 ms each, then a 5000 ms
            // classic scan, then one 2000 ms LE scan, unless stopSearch ends it early.
            SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(3000, 3).searchBluetoothClassicDevice(5000).searchBluetoothLeDevice(2000).build();

            mClient.search(request, new SearchResponse() {
                @Override
                public void onSearchStopped() {
                    animation.stop();
                    isScan = false;
                    sg_animation.setBackgroundResource(R.drawable.bluetooth_anim_four);
                    // mdevice is non-null only when onDeviceFounded matched the stored address, or
                    // when it was set from the picker result; only then is the device shown and
                    // connected.
                    if (mdevice == null) {
                        tv_state.setText("没有发现设备，点击重新扫描血糖仪");
                        showDeviceInfo(false);
                    } else {
                        tv_state.setText("搜索完毕");
                        showDeviceInfo(true);
                        connectDevice();
                    }
                }

                @Override
                public void onSearchStarted() {
                    MyUtil.showLog("YpsgBindStatusActivity", "onSearchStarted.[]");
                }

                @Override
                public void onDeviceFounded(SearchResult device) {
                    // The name check filters out other devices before the address is compared;
                    // results with no name are skipped.
                    if (device != null && device.getName() != null && (device.getName().contains("Miobox") || device.getName().contains("LibreLink"))) {
                        MyUtil.showLog("YpsgBindStatusActivity", "onDeviceFounded.[device]  " + device.getName() + "  " + device.getAddress() + "  " + deviceAddress);
                        // TextUtils.equals is null-safe; a match records the device and stops the
                        // scan at once, so the end-of-scan callback can connect without waiting
                        // for the rest of the tasks.
                        if (TextUtils.equals(deviceAddress, device.getAddress())) {
                            mdevice = device.device;
                            MyUtil.showLog("YpsgBindStatusActivity", "onDeviceFounded.[device] 找到匹配设备");
                            try {
                                if (mClient != null)
                                    mClient.stopSearch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onSearchCanceled() {
                    MyUtil.showLog("YpsgBindStatusActivity", "onSearchCanceled.[]");
                    // stopSearch from onDeviceFounded can end the scan here, so this repeats the
                    // found-device path of onSearchStopped and connects.
                    if (mdevice != null) {
                        animation.stop();
                        isScan = false;
                        sg_animation.setBackgroundResource(R.drawable.bluetooth_anim_four);
                        tv_state.setText("搜索完毕");
                        showDeviceInfo(true);
                        connectDevice();
                    } else {
                        showDeviceInfo(false);
                    }
                }
            });
        }
    }

    /**
     * Needs a non-null mdevice, because its address is read at once; the early return stops a
     * second connect while the listener reports a live link.
     */
    private void connectDevice() {
        if (mConnected)
            return;
        // The status listener is registered before connecting, so the connect and any later drop
        // update mConnected.
        mClient.registerConnectStatusListener(mdevice.getAddress(), mConnectStatusListener);
        // Each connect attempt and each service discovery gets up to 3 retries with a 3000 ms
        // timeout.
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(3).setConnectTimeout(3000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(3000).build();
        MyUtil.showLog("YpsgBindStatusActivity", "connectDevice.[] " + mdevice.getAddress());
        mClient.connect(mdevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int i, BleGattProfile bleGattProfile) {
                // Code 0 is taken as success: the reader is bound to the device and asked for box
                // info, and the tag is set to 0 so the button then offers unbind. Any other code
                // sets the tag to 1 so the button tries to connect again.
                if (i == 0) {
                    // Ends any scan still running, since the device is now connected.
                    mClient.stopSearch();
                    sgBleReader.setDevice(mdevice);
                    tv_success.setText(ResLoader.String(YpsgBindStatusActivity.this, R.string.sg_connect_success));
                    sgBleReader.getBoxInfo();
                    btn_off.setVisibility(View.VISIBLE);
                    btn_off.setTag(0);
                } else {
                    tv_state.setText("连接失败，点击重新扫描血糖仪");
                    showDeviceInfo(false);
                    btn_off.setTag(1);

                }
            }
        });
    }

    /**
     * With true, it reads mdevice, so callers pass true only after checking that mdevice is set.
     * It shows the name and address, and marks the state as connecting until connectDevice
     * replaces that text. With false, it hides both texts.
     */
    public void showDeviceInfo(boolean flag) {
        if (flag) {
            if (tv_device_info.getVisibility() != View.VISIBLE) {
                tv_device_info.setVisibility(View.VISIBLE);
            }
            tv_device_info.setText("设备：" + mdevice.getName() + "\n" + "地址：" + mdevice.getAddress());
            tv_success.setText(ResLoader.String(this, R.string.sg_connecting));
            if (tv_success.getVisibility() != View.VISIBLE) {
                tv_success.setVisibility(View.VISIBLE);
            }
        } else {
            tv_success.setVisibility(View.INVISIBLE);
            tv_device_info.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The callbacks run when the reader gets results after getBoxInfo; most only log. readSuagr
     * and readOver do nothing.
     */
    private SGBleReaderListener sglistener = new SGBleReaderListener() {

        @Override
        public void signError() {
            ToastUtil.showToast("签名错误");
            Log.e("debug-SG", "signError:" + System.currentTimeMillis());
        }

        @Override
        public void readSuagr(List<GlufineSugar> sugars) {

        }

        @Override
        public void readSugarDeviceNumberSuccess(String number) {
            MyUtil.showLog("readSugarDeviceNumberSuccess===" + number + System.currentTimeMillis());
        }

        @Override
        public void readSugarDeviceVerison(String version) {
            MyUtil.showLog("readSugarDeviceVerison===" + version + System.currentTimeMillis());
        }

        @Override
        public void readSugarDeviceCurrTime(String currTime) {
            MyUtil.showLog("readSugarDeviceCurrTime===" + currTime + System.currentTimeMillis());
        }

        @Override
        public void readSencorSuccess(String id, long times) {
            MyUtil.showLog("readSencorSuccess===" + id + "    " + times + System.currentTimeMillis());
        }

        @Override
        public void readOver() {

        }

        @Override
        public void readModifyTime(List<DeviceModifyItem> items) {
            MyUtil.showLog("readModifyTime===" + items.toString());
        }

        @Override
        public void readBoxSuccess(String id, String power) {
            MyUtil.showLog("设备信息===" + power + "   " + id + System.currentTimeMillis());
            // SgUtil turns the raw power string into the battery text; the panel is then redrawn
            // with the stored name and address plus that battery line.
            String foramtBattery = SgUtil.foramtBattery(power);
            tv_device_info.setText("设备：" + deviceName + "\n" + "地址：" + deviceAddress + "\n设备电量：" + foramtBattery);
        }

        @Override
        public void error(int arg0, int arg1) {
            MyUtil.showLog("error===" + arg0 + "  " + arg1 + System.currentTimeMillis());
        }
    };

    /**
     * The statuses it does not handle are ignored, so mConnected keeps its last value.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 32: disconnected, 16: connected
            if (status == 32) {
                mConnected = false;
                MyUtil.showLog("YpsgBindStatusActivity", "onConnectStatusChanged.[mac, status] disconnected status=" + status);
            } else if (status == 16) {
                MyUtil.showLog("蓝牙连接呢mac" + mac);

                mConnected = true;
                MyUtil.showLog("YpsgBindStatusActivity", "onConnectStatusChanged.[mac, status] connected");

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops any running scan and removes the status listener under deviceAddress; the try
        // block keeps an exception here from escaping the teardown.
        super.onDestroy();
        try {
            if (mClient != null) {
                mClient.stopSearch();
                if (deviceAddress != null) {
                    mClient.unregisterConnectStatusListener(deviceAddress, mConnectStatusListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initTitle() {

    }
}
