/*
 * Runs on the main looper, so the connect and disconnect messages, the gatt field and the reports
 * to the screen all stay on the main thread. The system's GATT callbacks arrive on another thread
 * and hand their results back through post. A connect opens a GATT client, and the connected state
 * starts service discovery. Discovery picks the first notifying and the first writable
 * characteristic and reports success only when notifications could be enabled. After that, sendMsg
 * may write orders and every notification is decoded and passed on. A drop from either side clears
 * the writable characteristic at once and closes the client on the main thread.
 */
package com.fenrobex.user.module.device.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.util.RPBUtil;

/**
 * The BLE link to one device (by mac) for a screen that is its BlueToothCallBack. Message 1118481 connects (the
 * device's notifying characteristic is subscribed, its writable one takes the orders), 1118486 drops the link.
 * sendMsg writes the RPBUtil order of the given OrderType ordinal; the device's answers reach the screen with it.
 */
public class BlueConnetHandler extends Handler {
	/**
	 * Public so the screen can build these messages; handleMessage ignores any other what.
	 */
	public static final int MSG_CONNECT = 1118481, MSG_DISCONNECT = 1118486;
	private final Context context;
	private final BlueToothCallBack callBack;
	private final String mac;
	/**
	 * Set and cleared only on the main looper; it is non-null from a connect until a disconnect
	 * message or a confirmed drop.
	 */
	private BluetoothGatt gatt;
	/**
	 * Picked during discovery on the GATT thread and cleared on every drop; sendMsg refuses to
	 * write while it is null.
	 */
	private BluetoothGattCharacteristic writable;
	/**
	 * Tags every later notification, so a notification is credited to the most recent order even
	 * if it answers an earlier one.
	 */
	private int lastOrder;

	public BlueConnetHandler(BlueToothCallBack callBack, String mac) {
		// The main looper makes posted reports reach the screen on the UI thread, whatever thread
		// creates the handler.
		super(Looper.getMainLooper());
		this.callBack = callBack;
		// The callback object must also be a Context, such as an activity, or this cast throws
		// ClassCastException.
		this.context = (Context) callBack;
		this.mac = mac;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_CONNECT) {
			// A connect while a client exists is ignored, so repeated messages open only one link.
			// After a drop, the cleanup clears gatt so a new connect can go ahead.
			if (gatt == null) {
				// With autoConnect false, the connection is attempted now instead of waiting in
				// the background for the device.
				gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(context, false, gattCallback);
			}
		} else if (msg.what == MSG_DISCONNECT) {
			if (gatt != null) {
				// close releases the client right after the disconnect request, and gatt is
				// cleared so the next connect opens a fresh client.
				gatt.disconnect();
				gatt.close();
				gatt = null;
			}
			// Cleared even when there is no client, so sendMsg refuses to write until discovery
			// runs again.
			writable = null;
		}
	}

	/** Writes the order; false when the device is not connected or the write is refused. */
	public boolean sendMsg(int orderType) {
		if (gatt == null || writable == null) {
			return false;
		}
		// Recorded before the write, so any answer that follows carries this order even if the
		// write is refused.
		lastOrder = orderType;
		// getHexBytes gives int values, and each is narrowed to a byte below, keeping only its low
		// 8 bits. For example, 165 becomes -91.
		int[] order = RPBUtil.getHexBytes(RPBUtil.generateOrderByType(orderType));
		byte[] bytes = new byte[order.length];
		for (int i = 0; i < order.length; i++) {
			bytes[i] = (byte) order[i];
		}
		writable.setValue(bytes);
		// writeCharacteristic only says whether the write was started; any reply from the device
		// comes later as a notification.
		return gatt.writeCharacteristic(writable);
	}

	private void report(final boolean connected, final String data) {
		// lastOrder is read now, on the GATT thread, so the report carries the order that was
		// current when the data arrived.
		final int order = lastOrder;
		// Posting moves the screen callback onto the main looper, in arrival order.
		post(new Runnable() {
			@Override
			public void run() {
				// A null data marks a connection report; decoded notifications go to getData
				// instead.
				if (data == null) {
					callBack.connect(connected);
				} else {
					callBack.getData(data, order);
				}
			}
		});
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			MyUtil.showLog("BlueConnetHandler state " + status + " " + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Connected is not yet usable, because the characteristics are known only after
				// discovery, and discovery is what reports connect.
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Cleared at once on the GATT thread, so sendMsg stops writing before the
				// main-thread cleanup runs.
				writable = null;
				final BluetoothGatt stale = g;
				post(new Runnable() {
					@Override
					public void run() {
						// Closes only if gatt still refers to this client. If a disconnect message
						// already closed it, or a new connect replaced it, the stale client is
						// left alone.
						if (gatt == stale) {
							stale.close();
							gatt = null;
						}
					}
				});
				// Posted after the cleanup, so by the time the screen's handler runs, gatt is
				// already cleared and the screen may connect again at once.
				report(false, null);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			BluetoothGattCharacteristic notifying = null;
			// Scans every service in order. The first notifying and the first writable
			// characteristic may belong to different services.
			for (BluetoothGattService service : g.getServices()) {
				for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
					int p = c.getProperties();
					if (notifying == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						notifying = c;
					}
					// Write with or without response both qualify. Because writable is only filled
					// while null, a second discovery without a drop keeps the earlier choice.
					if (writable == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
						writable = c;
					}
				}
			}
			// && stops at the first false, so notification is switched on only when both
			// characteristics were found.
			report(notifying != null && writable != null && g.setCharacteristicNotification(notifying, true), null);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			// Every notification is reported as data on a live link, decoded by RPBUtil.analysis
			// from the raw bytes.
			report(true, RPBUtil.analysis(c.getValue()));
		}
	};
}
