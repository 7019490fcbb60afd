/*
 * Fills a list widget with the Bluetooth devices a search found, one row per BluetoothDeviceBean
 * showing the device's name and address. A row is inflated only when the list has none to recycle.
 * setData swaps in the caller's list and asks the widget to redraw.
 */
package com.fenrobex.user.module.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.device.api.bean.BluetoothDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth meters found by a search: name and address of each.
 */
public class BluetoothListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty so that getCount returns 0 before the first setData. setData must not be given
	 * null, because getCount calls size on the list.
	 */
	private List<BluetoothDeviceBean> data = new ArrayList<>();

	public BluetoothListAdapter(Context context) {
		this.context = context;
	}

	/** The list is kept, not copied: the caller changes it and calls notifyDataSetChanged. */
	public void setData(List<BluetoothDeviceBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public BluetoothDeviceBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id follows the row position, not the device, when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is a recycled row, so scrolling inflates only as many rows as fit on screen.
		if (convertView == null) {
			// Passing false for attachToRoot lets the list attach the row itself, while parent
			// still supplies the layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_device, parent, false);
		}
		// Reads the bean at this position each time, so a reused row always shows its current
		// device.
		BluetoothDeviceBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.bluetooth_item_tv_name)).setText(bean.getBluetoothDevice().getName());
		((TextView) convertView.findViewById(R.id.bluetooth_item_tv_address)).setText(bean.getBluetoothDevice().getAddress());
		return convertView;
	}
}
