/*
 * Lists districts by name in the shared single-choice row layout, reusing a SingleHolder across
 * recycled views. Each name view carries the whole DistrictBean as its click_type tag, so code
 * that reads the tag gets the bean itself rather than one field of it.
 */
package com.fenrobex.user.activity.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.adapter.SingleHolder;
import com.fenrobex.user.wapi.bean.DistrictBean;

public class DistrictAdapter extends BaseAdapter<DistrictBean> {

	public DistrictAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem,
					parent, false);
			holder = new SingleHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.singlechoice_tv);

			convertView.setTag(holder);

		} else {
			holder = (SingleHolder) convertView.getTag();
		}

		holder.tv_name.setText(dataList.get(position).getName());
		// The tag is refreshed on every bind, so a recycled view always carries the bean of the
		// row it now shows.
		holder.tv_name.setTag(R.id.click_type, dataList.get(position));

		return convertView;
	}
}
