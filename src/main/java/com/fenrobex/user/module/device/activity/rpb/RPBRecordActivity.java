/*
 * Drives a Bluetooth measuring device from discovery to a finished reading. onResume or the button
 * starts discovery, and the receiver takes the first device that RPBUtil accepts. A
 * BlueConnetHandler bound to that device's mac then opens the link and sends OrderType codes.
 * Replies come back through the BlueToothCallBack methods connect and getData, which move the
 * screen through the states kept in the button's tag. During a measurement a CountDownTimer
 * watchdog, together with isManualDisconnect and Bluetooth state broadcasts, resets the screen
 * when readings stop or the adapter turns off.
 */
package com.fenrobex.user.module.device.activity.rpb;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.util.RPBUtil;
import com.fenrobex.user.module.device.util.RPBUtil.OrderType;
import com.fenrobex.user.module.device.util.RPBUtil.ResponseType;
import com.fenrobex.user.module.device.util.bluetooth.BlueConnetHandler;
import com.fenrobex.user.module.device.util.bluetooth.BlueDeviceControl;
import com.fenrobex.user.module.device.util.bluetooth.BlueToothCallBack;

public class RPBRecordActivity extends BaseActivity implements BlueToothCallBack {
	private BluetoothAdapter blueToothAdapter;
	private BlueDeviceControl control;
	/**
	 * True when startDiscovery accepted the request; the discovery-finished branch uses it to show
	 * the not-found toast at most once per scan, then clears it.
	 */
	private boolean hasStarted = false;// 是否搜索过了
	private BlueConnetHandler handler;
	/**
	 * Address of the matched device, set in ACTION_FOUND; BlueConnetHandler receives it only when
	 * the handler is first built.
	 */
	protected String mac;
	private ImageView img_anim;
	private TextView tv_value, tv_tip, tv_bluetooth_state, tv_battery;
	private Button btn_action;
	private boolean isMeasuring = false;// 是否测量中
	/**
	 * Time in ms of the last live reading; 0 means no reading yet, which switches the watchdog to
	 * counting ticks instead of elapsed time.
	 */
	private long lastRecordTime;
	/**
	 * lastBlueState lets the Bluetooth-off message fire only on a transition away from STATE_ON;
	 * countindex counts watchdog ticks since it was last reset.
	 */
	private int lastBlueState = 0, countindex;
	private CountDownTimer countDownTimer;
	/**
	 * deviceFound stops the discovery-finished handler from resetting the screen once a connection
	 * is under way; isManualDisconnect makes getData discard replies.
	 */
	private boolean deviceFound = false, isManualDisconnect = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rpbrecord);
		initTitle();
		initView();
		initData();
		setListener();
		// Registered here and unregistered in onDestroy, so broadcasts are handled for the
		// activity's whole lifetime, not only while it is resumed.
		registerReceiver(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (control == null) {
			control = new BlueDeviceControl(this);
		}
		if (blueToothAdapter == null) {
			blueToothAdapter = control.getBluetoothAdapter();
		}
		if (!control.isBlueToothSupported()) {
			ToastUtil.showToast(getString(R.string.camcare_bluetooth_not_supported));
			this.finish();
		}
		// When Bluetooth is off, the enable request's result comes back in onActivityResult, which
		// starts the scan. Otherwise a scan starts only from the unconnected state, so resuming
		// while connected or measuring leaves the link alone.
		if (!control.isOpen()) {
			openBlueTooth();
		} else {
			lastBlueState = BluetoothAdapter.STATE_ON;
			if (StringUtil.StrTrimInt(btn_action.getTag()) == STATE_UNCONNECT) {
				startScan();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops broadcasts first, then cancels the watchdog and zeroes its counters, then asks the
		// handler to drop the link.
		registerReceiver(false);
		connectObserver(false);
		if (handler != null) {
			handler.sendEmptyMessage(BlueConnetHandler.MSG_DISCONNECT);
		}
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.rpb_measure));
		setTitleLeft();
	}

	@Override
	public void initView() {
		img_anim = (ImageView) findViewById(R.id.rpb_record_img_anim);
		tv_value = (TextView) findViewById(R.id.rpb_record_tv_value);
		tv_tip = (TextView) findViewById(R.id.rpb_record_tv_tip);
		tv_bluetooth_state = (TextView) findViewById(R.id.rpb_record_tv_bluetooth_state);
		tv_battery = (TextView) findViewById(R.id.rpb_record_tv_battery);
		btn_action = (Button) findViewById(R.id.rpb_record_btn);
		ResLoader.setBackgroundDrawable(btn_action, this, R.drawable.rpb_btn_normal, R.drawable.rpb_btn_pressed, 0);
		setBtnState(STATE_UNCONNECT);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		btn_action.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finishBack();
			break;
		case R.id.rpb_record_btn:
			// setBtnState stores an int tag and StrTrimInt reads it back. STATE_CONNECTING has no
			// case, so clicks while connecting do nothing; the button is also disabled then.
			Object tag = btn_action.getTag();
			if (tag != null) {
				int state = StringUtil.StrTrimInt(tag);
				switch (state) {
				case STATE_UNCONNECT:
					startScan();
					break;
				case STATE_CONNECTED:
					startRecord();
					break;
				case STATE_MEASURE:
					stopRecord();
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回前
	 */
	private void finishBack() {
		// Sends the stop order so the device does not keep measuring after the screen closes.
		if (isMeasuring) {
			stopRecord();
		}
		finish();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				MyUtil.showLog(" 开始扫描  ");
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				MyUtil.showLog("  扫描结束   ");
				// 当搜索完成，进行相关处理
				if (!deviceFound) {
					doAnimation(false);
					setBtnState(STATE_UNCONNECT);
				}
				if (hasStarted) {// 如果搜索过，进行提示
					if (StringUtil.isBlank(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
						ToastUtil.showToast(getString(R.string.rpb_device_not_found));
					}
					hasStarted = false;
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// 当搜索到设备时，获取蓝牙对象
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				MyUtil.showLog(" 搜索到蓝牙设备  " + (device == null ? " device is null " : "Name " + device.getName() + " Address " + device.getAddress()));
				// The first device that passes the filter and has a valid address is used.
				// deviceFound is set before cancelDiscovery, so the finished broadcast that
				// follows keeps the connecting screen.
				if (RPBUtil.isFilterSuccess(device) && BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
					mac = device.getAddress();
					MyUtil.showLog(" 搜索到指定设备  mac " + device.getAddress() + " 停止搜索  准备连接 ");
					connect2Device();
					deviceFound = true;
					blueToothAdapter.cancelDiscovery();
				}
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				try {
					// Any adapter state other than ON, including TURNING_OFF, counts as a
					// disconnect; ON returns early and leaves lastBlueState unchanged.
					if (blueToothAdapter == null || blueToothAdapter.getState() != BluetoothAdapter.STATE_ON) {
						isManualDisconnect = true;
					} else {
						return;
					}
				} catch (Exception e) {
					isManualDisconnect = true;
					e.printStackTrace();
					MyUtil.showLog("ACTION_STATE_CHANGED " + e.getMessage());
				} finally {
					if (isManualDisconnect) {
						MyUtil.showLog("蓝牙未开启或被关闭");
						// Example: ON to TURNING_OFF shows the message and disconnects, and
						// lastBlueState becomes TURNING_OFF; the later OFF broadcast then finds no
						// ON and stays quiet.
						if (lastBlueState == BluetoothAdapter.STATE_ON) {
							MyUtil.showLog(" 之前蓝牙是打开的    现在状态  " + blueToothAdapter.getState() + " 蓝牙已关闭，请打开蓝牙后再试 ");
							showMeasureResult("蓝牙已关闭，请打开蓝牙后再试", STATE_UNCONNECT);
							if (handler != null) {
								handler.sendEmptyMessage(BlueConnetHandler.MSG_DISCONNECT);
							}
						}
						lastBlueState = blueToothAdapter.getState();
					}
				}
			}
		}
	};

	/**
	 * 按钮状态
	 */
	private static final int STATE_UNCONNECT = 0, STATE_CONNECTED = 1, STATE_MEASURE = 2, STATE_CONNECTING = 3;

	/**
	 * The tag is set first so later clicks see the new state. UNCONNECT and CONNECTING zero the
	 * battery; MEASURE leaves tv_value alone so live readings stay visible.
	 */
	private void setBtnState(int index) {
		btn_action.setTag(index);
		switch (index) {
		case STATE_UNCONNECT:
			tv_battery.setText(String.valueOf(0));
			tv_value.setText(String.valueOf(0));
			tv_tip.setText(getString(R.string.rpb_tip_unconnect));
			tv_bluetooth_state.setText(getString(R.string.rpb_bluetooth_state_unconnect));
			btn_action.setEnabled(true);// 设置为true
			btn_action.setText(getString(R.string.rpb_record_reconnect));
			break;
		case STATE_CONNECTED:
			tv_tip.setText(getString(R.string.rpb_tip_connect));
			tv_bluetooth_state.setText(getString(R.string.rpb_bluetooth_state_connected));
			tv_value.setText(String.valueOf(0));
			btn_action.setEnabled(true);// 设置为true
			btn_action.setText(getString(R.string.rpb_record_measure_start));
			break;
		case STATE_MEASURE:
			btn_action.setEnabled(true);// 设置为true
			tv_tip.setText(getString(R.string.rpb_tip_measuring));
			tv_bluetooth_state.setText(getString(R.string.rpb_bluetooth_state_measuring));
			btn_action.setText(getString(R.string.rpb_record_measure_stop));
			break;
		case STATE_CONNECTING:
			tv_battery.setText(String.valueOf(0));
			tv_tip.setText(getString(R.string.rpb_tip_scaning));
			tv_bluetooth_state.setText(getString(R.string.rpb_bluetooth_state_connecting));
			btn_action.setEnabled(false);
			btn_action.setText(getString(R.string.rpb_record_measure_connecting));
			break;
		default:
			break;
		}
	}

	/**
	 * 设备电量
	 */
	private void getDeviceBattery() {
		if (handler == null) {
			handler = new BlueConnetHandler(this, mac);
		}
		// Only the send result is logged; the battery value arrives later in getData as
		// ORDER_SEARCH_BATTERY.
		MyUtil.showLog("查询电量   " + handler.sendMsg(OrderType.ORDER_SEARCH_BATTERY.ordinal()));
	}

	/**
	 * 打开蓝牙
	 */
	private void openBlueTooth() {
		Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(intent, RequestCode.REQUESTCODE_OPENBLUETOOTH);
	}

	/**
	 * 开始扫描
	 */
	private void startScan() {
		if (blueToothAdapter == null) {
			blueToothAdapter = new BlueDeviceControl(this).getBluetoothAdapter();
		}
		deviceFound = false;
		isManualDisconnect = false;
		if (blueToothAdapter.isEnabled()) {
			// The screen moves to connecting even if startDiscovery returned false; hasStarted
			// records which case it was.
			hasStarted = blueToothAdapter.startDiscovery();
			setBtnState(STATE_CONNECTING);
			doAnimation(true);
			MyUtil.showLog("启动搜索结果  " + hasStarted);
		} else {
			openBlueTooth();
		}
	}

	/**
	 * 动画 start 控制开关
	 */
	private void doAnimation(boolean isStart) {
		MyUtil.showLog(" 旋转动画   isStart " + isStart);
		if (isStart) {
			Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
			LinearInterpolator interpolator = new LinearInterpolator();
			circle_anim.setInterpolator(interpolator);
			// Sets each turn to 3000 ms in code; other animation settings come from R.anim.rotate.
			circle_anim.setDuration(3000);
			img_anim.startAnimation(circle_anim);// 开始动画
		} else {
			img_anim.clearAnimation();
		}
	}

	/**
	 * 连接设备
	 */
	private void connect2Device() {
		if (handler == null) {
			handler = new BlueConnetHandler(this, mac);
		}
		// The outcome of MSG_CONNECT arrives in connect(boolean).
		handler.sendEmptyMessage(BlueConnetHandler.MSG_CONNECT);
	}

	/**
	 * 开启数据连接
	 */
	private void doDataConnect() {
		if (handler == null) {
			handler = new BlueConnetHandler(this, mac);
		}
		MyUtil.showLog(" 已连接蓝牙 建立 数据连接  ");
		// A successful ORDER_CONNECT reply is handled in getData, which queries the battery and
		// shows the connected state.
		if(!handler.sendMsg(OrderType.ORDER_CONNECT.ordinal())){
			ToastUtil.showToast(" 连接失败，请重试");
		}
	}

	/**
	 * 连接监听
	 */
	private void connectObserver(boolean isStart) {
		if (countDownTimer == null) {
			// Built once and reused: 100 s total with a tick each second. It fires when a reading
			// was seen and more than 15000 ms have passed, or when more than 10 ticks pass with no
			// reading. Example: with no readings it fires at tick 11, about 11 s in; with a last
			// reading at 5 s it fires on the first tick after 20 s. onFinish is empty, so checks
			// end after 100 s.
			countDownTimer = new CountDownTimer(100000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					countindex++;
					MyUtil.showLog("onTick 连接监听   " + lastRecordTime + " 当前时间  " + System.currentTimeMillis() + " countindex " + countindex);
					if ((lastRecordTime != 0 && (System.currentTimeMillis() - lastRecordTime > 15000)) || (countindex > 10 && lastRecordTime == 0)) {
						isManualDisconnect = true;
						MyUtil.showLog(" lastRecordTime  " + lastRecordTime + " " + (System.currentTimeMillis() - lastRecordTime) + " 监听发现异常 ；");
						showMeasureResult("测量错误", STATE_CONNECTED);
						countDownTimer.cancel();
					}
				}

				@Override
				public void onFinish() {
				}
			};
		}
		if (isStart) {
			MyUtil.showLog("connectObserver 启动数据连接监听 ");
			countDownTimer.start();
		} else {
			MyUtil.showLog("connectObserver 取消数据连接监听 ");
			// Zeroing both values makes the next start measure from scratch.
			lastRecordTime = 0;
			countindex = 0;
			countDownTimer.cancel();
		}

	}

	/**
	 * 开始测量
	 */
	private void startRecord() {
		if (handler == null) {
			handler = new BlueConnetHandler(this, mac);
		}
		// Clearing the flag lets getData act on replies again after a watchdog or Bluetooth-off
		// reset.
		isManualDisconnect = false;
		// The button does not change here; the first ORDER_MEASURE_START reply in getData sets
		// STATE_MEASURE.
		handler.sendMsg(OrderType.ORDER_MEASURE_START.ordinal());
		doAnimation(true);
		connectObserver(true);
		isMeasuring = true;
	}

	/**
	 * 停止测量
	 */
	private void stopRecord() {
		if (handler == null) {
			handler = new BlueConnetHandler(this, mac);
		}
		// The screen returns to connected when the ORDER_MEASURE_STOP reply reaches getData, and
		// showMeasureResult then cancels the watchdog.
		isMeasuring = false;
		handler.sendMsg(OrderType.ORDER_MEASURE_STOP.ordinal());
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 当请求打开蓝牙
		if (requestCode == RequestCode.REQUESTCODE_OPENBLUETOOTH) {
			if (resultCode == RESULT_OK) {
				ToastUtil.showToast("蓝牙已经开启");
				lastBlueState = BluetoothAdapter.STATE_ON;
				startScan();
			} else if (resultCode == RESULT_CANCELED) {
				ToastUtil.showToast("蓝牙未能开启");
				finish();
			}
		}
	}

	/**
	 * 管理搜索广播
	 */
	private void registerReceiver(boolean isReceiver) {
		if (isReceiver) {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			registerReceiver(receiver, filter);
		} else {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void connect(boolean success) {
		MyUtil.showLog(" 连接状态  " + success);
		// Success moves on to the data handshake. Failure clears deviceFound, resets the screen
		// and asks the handler to disconnect.
		if (success) {
			doDataConnect();
		} else {
			deviceFound = false;
			showMeasureResult(null, STATE_UNCONNECT);
			if (handler != null) {
				handler.sendEmptyMessage(BlueConnetHandler.MSG_DISCONNECT);
			}
		}
	}

	@Override
	public void getData(String data, int type) {
		// This flag is set when Bluetooth goes off or the watchdog fires. startScan and startRecord
		// clear it, so until then every incoming packet just resets the screen to unconnected.
		if (isManualDisconnect) {
			showMeasureResult(null, STATE_UNCONNECT);
			return;
		}
		// Blank data is ignored. type is an OrderType ordinal, which valueOf maps back to the
		// enum.
		if (!StringUtil.isBlank(data)) {
			OrderType order = OrderType.valueOf(type);
			switch (order) {
				case ORDER_CONNECT:
					MyUtil.showLog(" 成功连接   查询设备电量   停止动画  更改按钮状态");
					getDeviceBattery();
					showMeasureResult(null, STATE_CONNECTED);// 刷新界面
					break;
				case ORDER_SEARCH_BATTERY:
					tv_battery.setText(String.valueOf(RPBUtil.getBatteryFromOrder(data)));
					break;
				case ORDER_MEASURE_START: // 测量血压数据
					setBtnState(STATE_MEASURE);
					Bundle bundle = RPBUtil.getDataFromOrder(data);
					MyUtil.showLog("  解析得到测量过程数据   " + bundle);
					if (bundle != null) {
						// The bundle holds a "type" ResponseType code and a "data" value: an int
						// reading for MEASURING, an error String for ERROR.
						if (bundle.size() > 0) {
							int int22 = bundle.getInt("type", 0);
							ResponseType type2 = ResponseType.valueOf(int22);
							String result_error = null;
							switch (type2) {
								case RESPONSETYPE_MEASURING:
									// Each live reading refreshes lastRecordTime, which restarts
									// the watchdog's 15 s window.
									lastRecordTime = System.currentTimeMillis();
									int int2 = bundle.getInt("data", 0);
									tv_value.setText(String.valueOf(int2));
									MyUtil.showLog(" 实时血压  " + int2 + "  此时  lastRecordTime " + lastRecordTime);
									break;
								case RESPONSETYPE_RESULT:// 成功
									doAnimation(false);
									isMeasuring = false;
									ToastUtil.showToast("测量成功");
									setBtnState(STATE_CONNECTED);
									connectObserver(false);
									// The parsed bundle goes to RPBReportActivity; the watchdog
									// was cancelled just before.
									skip(RPBReportActivity.class, bundle, true);
									break;
								case RESPONSETYPE_ERROR:// 失败
									result_error = bundle.getString("data");
									MyUtil.showLog(" 异常  " + result_error);
									isMeasuring = false;
									connectObserver(false);
									// The error is shown as a toast and the value is zeroed, but
									// the screen stays connected so the user can measure again.
									showMeasureResult(result_error, STATE_CONNECTED);
									break;
								default:
									break;
							}
						}
					}
					break;
				case ORDER_MEASURE_STOP:
					showMeasureResult(null, STATE_CONNECTED);// 刷新界面
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 测量停止  显示提示内容
	 */
	private void showMeasureResult(String result, int index) {
		MyUtil.showLog("showMeasureResult result " + result + " tag " + index);
		if (!StringUtil.isBlank(result)) {
			ToastUtil.showToast(result);
			tv_value.setText(String.valueOf(0));
		}
		doAnimation(false);
		setBtnState(index);
		lastRecordTime = 0;
		connectObserver(false);
	}
}
