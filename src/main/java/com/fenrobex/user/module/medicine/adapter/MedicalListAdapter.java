/*
 * Binds MedicalBean items to two-text rows, with the name on the left and the unit on the right,
 * reusing rows through a view holder kept in the tag. The medicine id is attached to the name view
 * so handlers can read it back later.
 */
package com.fenrobex.user.module.medicine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;

public class MedicalListAdapter extends
		BaseAdapter<MedicalBean> {

	public MedicalListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_record_item_nodelete, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.record_item_nodelete_tv_left);
			holder.tv_value = (TextView) convertView
					.findViewById(R.id.record_item_nodelete_tv_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(dataList.get(position).getName());
		holder.tv_name.setVisibility(View.VISIBLE);
		// The id is stored under the R.id.medical_id key, so it does not collide with the holder
		// kept in the row's own tag.
		holder.tv_name.setTag(R.id.medical_id, dataList.get(position).getId());

		String unit = dataList.get(position).getUnit();
		// A null or empty unit is shown as an empty right-hand text.
		if (TextUtils.isEmpty(unit)) {
			unit = "";
		}
		holder.tv_value.setText(unit);
		holder.tv_value.setVisibility(View.VISIBLE);
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_value;
	}
}
