/*
 * Searches for Bluetooth LE glucose meters, lists the devices whose name matches, and opens
 * CamcareServiceActivity with the chosen device's name and address. onCreate fetches the adapter,
 * finishing if there is none. onResume then either asks the user to turn Bluetooth on or starts a
 * scan, and onPause stops the scan and empties the list. A scan ends after SCAN_PERIOD, and if it
 * found nothing the screen closes. A result returned under request code 203 is passed back to this
 * activity's caller.
 */
package com.fenrobex.user.module.device.activity.camcare;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.device.adapter.BluetoothListAdapter;
import com.fenrobex.user.module.device.api.bean.BluetoothDeviceBean;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙血糖仪搜索页面
 */
public class CamcareActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listview;

	private BluetoothListAdapter adapter;
	/**
	 * Backs the list adapter. It is changed only on the UI thread, because scan results are posted
	 * there before being added.
	 */
	private List<BluetoothDeviceBean> dataList = new ArrayList<>();

	private BluetoothAdapter mBluetoothAdapter;

	private Handler mHandler;
	/**
	 * 1000 * 60 * 5 = 300000 ms, so each scan times out after five minutes.
	 */
	private static final long SCAN_PERIOD = 1000 * 60 * 5;
	private ImageView blue_tooth_ima;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_camcare);
		initTitle();
		initView();

		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With Bluetooth off, the scan waits for onActivityResult. A RESULT_OK there starts it,
		// and a cancel finishes the screen.
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, RequestCode.REQUESTCODE_OPENBLUETOOTH);
		} else {
			MyUtil.showLog("onrsume 蓝牙已开启");
			scanLeDevice(true);
		}
	}

	@Override
	protected void onPause() {
		// The scan and its pending timeout stop before the list is cleared, so the next onResume
		// starts from an empty list.
		scanLeDevice(false);
		dataList.clear();
		adapter.notifyDataSetChanged();
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.camcare_title_bluetooth));
		setTitleLeft();

		// btn_right is assigned here because setListener, which runs after initTitle in onCreate,
		// attaches the click listener to it.
		btn_right = getRightButton();

		setTitleRight(getString(R.string.sugar_report_record));

	}

	@Override
	public void initView() {
		blue_tooth_ima = (ImageView) findViewById(R.id.blue_tooth_ima);
		blue_tooth_ima.setBackgroundResource(R.drawable.bluetooth_g_anim);

		listview = (ListView) findViewById(R.id.camcare_listview);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	public void initData() {
		mHandler = new Handler();

		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		if (mBluetoothAdapter == null) {
			ToastUtil.showToast(getString(R.string.camcare_bluetooth_not_supported));
			finish();
			return;
		}
		listview.setVisibility(View.VISIBLE);
		adapter = new BluetoothListAdapter(this);
		adapter.setData(dataList);
		listview.setAdapter(adapter);

	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.btn_right) {
			skip(BloodSugarRecordListActivity.class, false);
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void scanLeDevice(final boolean enable) {
		// The cast relies on initView having set bluetooth_g_anim as the background.
		final AnimationDrawable animation = (AnimationDrawable) blue_tooth_ima.getBackground();
		if (enable) {
			if (animation != null) {
				// Stopping and then starting restarts the animation from its first frame when a
				// scan is restarted.
				if (animation.isRunning())
					animation.stop();

				animation.start();
			}
			if (dataList.size() > 0) {
				dataList.clear();
				adapter.notifyDataSetChanged();
			}

			// The timeout stops the animation and the scan. It then closes the screen with a toast
			// if no device was found, unless the activity is already finishing.
			mHandler.postDelayed(new Runnable() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
				@Override
				public void run() {
					if (mBluetoothAdapter == null || mLeScanCallback == null) {
						return;
					}
					if (animation != null) {
						animation.stop();
					}

					mBluetoothAdapter.stopLeScan(mLeScanCallback);
					if (isFinishing())
						return;

					if (dataList.size() == 0) {
						ToastUtil.showToast("未能搜索到蓝牙血糖仪，请返回重试");
						MyUtil.showLog("未能搜索到蓝牙血糖仪，请返回重试");
						finish();
					}
				}
			}, SCAN_PERIOD);
			MyUtil.showLog(" 启动搜索");
			mBluetoothAdapter.startLeScan(mLeScanCallback);
			listview.setVisibility(View.VISIBLE);

		} else {
			// Passing null removes every pending post on this handler, including the timeout, so a
			// paused screen is not finished by an old scan.
			mHandler.removeCallbacksAndMessages(null);
			if (animation != null) {
				animation.stop();
			}
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// LE scan callbacks can arrive off the main thread, so the device is handed to the UI
			// thread before dataList or the adapter is touched.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 判断 蓝牙的名字
					addDevcie(device);
				}
			});
		}
	};

	private void addDevcie(BluetoothDevice device) {

		String name = device.getName();
		MyUtil.showLog("addDevice name " + name);

		// getName can return null for devices that do not advertise a name, and those devices are
		// skipped.
		if (TextUtils.isEmpty(name)) {
			return;
		}

		// The match ignores case, e.g. "Acme Glucose Meter" is kept and "Headset" is dropped.
		if (name.toLowerCase().contains("peripheral") || name.toLowerCase().contains("glucose meter") ) {

			MyUtil.showLog("addDevice  包含有名字关键字");
			BluetoothDeviceBean bean = new BluetoothDeviceBean(device, null);

			// A scan reports the same device many times, so a bean is added only once per address.
			if (!isContains(bean)) {
				MyUtil.showLog("addDevice 已有数据list dataList不包含该设备    添加进去  ");
				dataList.add(bean);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * A null bean counts as already present, so it is never added. Entries are compared by
	 * Bluetooth address with a linear pass over dataList.
	 */
	public boolean isContains(BluetoothDeviceBean bean) {
		if (bean == null)
			return true;

		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getBluetoothDevice().getAddress().equals(bean.getBluetoothDevice().getAddress())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		// List positions include header rows. With one header, position 1 maps to data index 0.
		final int dataIdx = position - listview.getHeaderViewsCount();

		// Rows past the data, such as footers, fall outside dataList and are ignored.
		if (dataIdx >= dataList.size()) {
			return;
		}

		DialogUtil.confirmDialog(this, getString(R.string.camcare_is_bind_), getString(R.string.basic_confirm),
				getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {

					@Override
					public void onOKClick(Bundle data) {

						DataModule.getInstance().activityMap.put(CamcareServiceActivity.class.getName(), CamcareActivity.this);

						Bundle bundle = new Bundle();

						bundle.putString("DEVICE_NAME", dataList.get(dataIdx).getBluetoothDevice().getName());
						bundle.putString("DEVICE_ADDRESS", dataList.get(dataIdx).getBluetoothDevice().getAddress());
						skip(CamcareServiceActivity.class, bundle, false);
					}

					@Override
					public void onCancleClick() {

					}
				}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCode.REQUESTCODE_OPENBLUETOOTH) {
			if (resultCode == Activity.RESULT_OK) {
				ToastUtil.showToast("蓝牙已经开启");
				scanLeDevice(true);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				ToastUtil.showToast("蓝牙未能开启");
				finish();
			}
		}

		// Whatever arrives under request code 203, including a null intent, is forwarded as
		// RESULT_OK and this screen closes.
		if (requestCode == 203) {
			MyUtil.showLog(" 接收到同步数据页面反馈   准备反馈到血糖首页  " + data + " "+(data == null ? null : data.getExtras()));

			setResult(RESULT_OK, data);
			finish();
		}

	}

}
