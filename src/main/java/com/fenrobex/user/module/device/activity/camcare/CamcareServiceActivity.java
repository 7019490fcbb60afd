/*
 * Runs the sync as a chain of BLE callbacks. initData connects, onConnectionStateChange starts
 * service discovery, and onServicesDiscovered enables notification on the matching characteristic
 * and writes the since-date request. onCharacteristicChanged collects the notified bytes, and
 * upload parses and sends them; the answer arrives in onSuccessCallBack or onFailureCallBack.
 * Every step reports through showState, which stores the numeric state in CamcareUtil as well as
 * showing the text, and the disconnect handler reads that stored state back.
 */
package com.fenrobex.user.module.device.activity.camcare;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.util.CamcareUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarListBatchUploadRequestBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Syncs the Camcare meter picked on the search screen ("DEVICE_NAME", "DEVICE_ADDRESS"): connects over BLE, asks
 * the meter's fff7 characteristic for the readings since the last sync (CamcareUtil.formatRecordDate), collects the
 * records it notifies until DATA_END, and uploads them in one batch. Each record is DATA_NORMALLENGTH hex digits:
 * year, month, day, hour and minute at DATA_YEAR..DATA_MINUTE, the value in mg/dL (four digits) at DATA_VALUE.
 */
public class CamcareServiceActivity extends BaseActivity {
	private TextView tv_state, tv_device;
	private BluetoothGatt gatt;
	/**
	 * Hex text of all notifications since the last DATA_END. A record set may span many
	 * notifications, so the buffer is kept across calls and emptied after each hand-off.
	 */
	private final StringBuilder received = new StringBuilder();
	/**
	 * Replaced on every upload, so its size in onSuccessCallBack is the count of the batch just
	 * sent.
	 */
	private ArrayList<SugarValueBean> readings = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_camcare_service);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.camcare_title_bluetooth));
		setTitleLeft();
	}

	@Override
	public void initView() {
		tv_state = (TextView) findViewById(R.id.camcare_service_tv_state);
		tv_device = (TextView) findViewById(R.id.camcare_service_tv_device);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		String name = bundle == null ? null : bundle.getString(CamcareUtil.DEVICE_NAME);
		String address = bundle == null ? null : bundle.getString(CamcareUtil.DEVICE_ADDRESS);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter or a valid address no GATT connection is opened and gatt stays null,
		// which onDestroy checks for.
		if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			showState(CamcareUtil.STATE_DISCONNECTED, "没有可连接的血糖仪");
			return;
		}
		tv_device.setText(name + "\n" + address);
		showState(CamcareUtil.STATE_CONNECTING, "正在连接血糖仪...");
		// autoConnect false asks for a direct connection now rather than waiting for the meter to
		// come into range.
		gatt = adapter.getRemoteDevice(address).connectGatt(this, false, callback);
	}

	@Override
	public void setListener() {
	}

	/**
	 * GATT callbacks arrive off the main thread, so the text goes through runOnUiThread while the
	 * state is saved at once.
	 */
	private void showState(final int state, final String text) {
		CamcareUtil.saveCurrentState(state);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_state.setText(text);
			}
		});
	}

	private final BluetoothGattCallback callback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				showState(CamcareUtil.STATE_CONNECTED, "已连接，正在读取血糖数据...");
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED
					&& CamcareUtil.getCurrentState() < CamcareUtil.STATE_UPLOADING) {
				showState(CamcareUtil.STATE_DISCONNECTED, "连接已断开，请重试");
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			for (BluetoothGattService service : g.getServices()) {
				for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
					// The first characteristic whose UUID text contains the key is used, and the
					// search stops there.
					if (c.getUuid().toString().contains(CamcareUtil.DEVICE_UUID_KEY)) {
						g.setCharacteristicNotification(c, true);
						c.setValue(hexToBytes(CamcareUtil.formatRecordDate(CamcareUtil.getLastCamcareDate())));
						g.writeCharacteristic(c);
						return;
					}
				}
			}
			showState(CamcareUtil.STATE_DISCONNECTED, "不是可同步的血糖仪");
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			byte[] value = c.getValue();
			for (byte b : value) {
				// %02x yields lowercase two-digit hex, so DATA_END must be written in that same
				// form for endsWith to match.
				received.append(String.format("%02x", b));
			}
			if (received.toString().endsWith(CamcareUtil.DATA_END)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The terminator is cut off before parsing, and the buffer is cleared only
						// after that substring has been taken.
						upload(received.substring(0, received.length() - CamcareUtil.DATA_END.length()));
						received.setLength(0);
					}
				});
			}
		}
	};

	private static int hex(String s, int start, int length) {
		return Integer.parseInt(s.substring(start, start + length), 16);
	}

	private static byte[] hexToBytes(String hex) {
		// The length is halved with integer division, so a trailing odd digit is dropped. The byte
		// cast keeps the low 8 bits, so "1a2b" gives {0x1a, 0x2b} and "ff" gives -1.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) hex(hex, i * 2, 2);
		}
		return bytes;
	}

	private void upload(String records) {
		readings = new ArrayList<>();
		// Only whole records are read; a leftover shorter than DATA_NORMALLENGTH is ignored.
		for (int i = 0; i + CamcareUtil.DATA_NORMALLENGTH <= records.length(); i += CamcareUtil.DATA_NORMALLENGTH) {
			String r = records.substring(i, i + CamcareUtil.DATA_NORMALLENGTH);
			SugarValueBean bean = new SugarValueBean(null, CamcareUtil.CAMCARE_UNIT, CamcareUtil.CAMCARE_GLUID,
					CamcareUtil.SUGARSOURCE_TYPE);
			bean.setTime(String.format(Locale.CHINESE, "%04d-%02d-%02d %02d:%02d:00", 2000 + hex(r, CamcareUtil.DATA_YEAR, 2),
					hex(r, CamcareUtil.DATA_MONTH, 2), hex(r, CamcareUtil.DATA_DATE, 2), hex(r, CamcareUtil.DATA_HOUR, 2),
					hex(r, CamcareUtil.DATA_MINUTE, 2)));
			// Dividing by 1.8 and then by 10 divides by 18, turning mg/dL into mmol/L with one
			// decimal: a value of 108 gives round(60.0) / 10 = 6.0.
			bean.setValue(Math.round(hex(r, CamcareUtil.DATA_VALUE, 4) / 1.8f) / 10f);
			bean.setType(SugarUtil.getTimeType(bean.getTime(), null, null));
			readings.add(bean);
		}
		MyUtil.showLog("CamcareServiceActivity readings " + readings.size());
		if (readings.isEmpty()) {
			showState(CamcareUtil.STATE_UPLOADED, "没有新的血糖数据");
			return;
		}
		showState(CamcareUtil.STATE_UPLOADING, "正在上传血糖数据...");
		RequestAPIUtil.requestAPI(this, new DoSugarListBatchUploadRequestBean(readings), CommonResponseBean.class, true, 20211);
	}

	@Override
	public <T> void onSuccessCallBack(T result, String tag) {
		super.onSuccessCallBack(result, tag);
		if (tag.endsWith(String.valueOf(20211))) {
			// The saved date is what getLastCamcareDate returns at the next sync, so later syncs
			// ask only for newer readings. On failure the date is not saved, and the same range is
			// asked for again.
			CamcareUtil.saveCamcareDate(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd"));
			showState(CamcareUtil.STATE_UPLOADED, getString(R.string.otg_upload_success, readings.size()));
			// the search screen registered itself under this screen's name: it is done too
			Object search = DataModule.getInstance().activityMap.remove(CamcareServiceActivity.class.getName());
			if (search instanceof Activity) {
				((Activity) search).finish();
			}
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);
		if (tag.endsWith(String.valueOf(20211))) {
			showState(CamcareUtil.STATE_UPLOAD_FAILED, failureMsg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing releases the GATT client whether or not the sync finished.
		if (gatt != null) {
			gatt.close();
		}
	}
}
