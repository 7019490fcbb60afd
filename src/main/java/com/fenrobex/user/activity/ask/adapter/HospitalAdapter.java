/*
 * Lists hospitals by name in the shared single-choice row layout, logging each bound position
 * along with the bean's toString. Each name view is tagged under click_type with the hospital's
 * id, so a click handler reading that tag gets the id rather than the whole bean.
 */
package com.fenrobex.user.activity.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.adapter.SingleHolder;
import com.fenrobex.user.wapi.bean.HospitalBean;
import com.fenrobex.utils.MyUtils;

public class HospitalAdapter extends BaseAdapter<HospitalBean> {

	public HospitalAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleHolder holder = null;
		// Runs on every bind, including the rebinding of recycled views while scrolling.
		MyUtils.showLog("HospitalAdapter getView position == " + position + " " + dataList.get(position).toString());
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
			holder = new SingleHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.singlechoice_tv);
			convertView.setTag(holder);
		} else {
			holder = (SingleHolder) convertView.getTag();
		}
		holder.tv_name.setText(dataList.get(position).getName());
		// Only the id is stored, unlike DistrictAdapter, which tags with the full bean.
		holder.tv_name.setTag(R.id.click_type, dataList.get(position).getId());

		return convertView;
	}
}
