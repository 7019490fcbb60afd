/*
 * Shows the patient's glucose meters as single-choice rows that hold only the meter name. setData
 * drops unusable entries before the list reaches the base adapter, so getView can read every name
 * without further checks. Rows are recycled through a CategoryHolder kept as the view tag, and its
 * tv_date field carries the name.
 */
package com.fenrobex.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.CategoryHolder;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the patient's glucose meters, by name.
 */
public class GlucometerAdapter extends BaseAdapter<PatientGlucometerBean> {

	public GlucometerAdapter(Context context) {
		super(context);
	}

	/**
	 * Meters without a glucometer id or a name are taken out of the list before it is shown.
	 */
	@Override
	public void setData(List<PatientGlucometerBean> list) {
		// Entries are gathered here and removed after the loop, because removing inside a for-each
		// over the same list would throw ConcurrentModificationException.
		List<PatientGlucometerBean> removeList = new ArrayList<PatientGlucometerBean>();
		for (PatientGlucometerBean bean : list) {
			if (bean.getGlucmetersId() == null || TextUtils.isEmpty(bean.getName())) {
				removeList.add(bean);
			}
		}
		// removeAll shortens the passed list in place, so the caller's list is filtered as well.
		list.removeAll(removeList);
		super.setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
			viewHolder = new CategoryHolder();
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.singlechoice_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryHolder) convertView.getTag();
		}
		viewHolder.tv_date.setText(dataList.get(position).getName());
		return convertView;
	}
}
