package com.fenrobex.user.module.device.util.bluetooth;

/**
 * What a BLE device link reports to its screen, on the main thread.
 */
public interface BlueToothCallBack {

	/** The link is up and the device's notifications are on (true), or it failed or dropped (false). */
	void connect(boolean success);

	/**
	 * A message from the device as uppercase hex (RPBUtil.analysis), with the RPBUtil.OrderType ordinal of the
	 * order it answers (the last one sent).
	 */
	void getData(String data, int type);
}
