/*
 * Lists the meter types a box supports as radio rows and keeps the chosen one both as a position
 * and as a typeId/name map. setData(list, id) loads the rows and then picks the row whose id
 * matches. Every selection goes through setSelected, which refreshes selectedData from the row at
 * that position, and getView reads isSelected to check each radio button.
 */
package com.fenrobex.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.SingleChoiceAdapter;
import com.fenrobex.user.wapi.bean.MioGlucoseMeterBean;

import java.util.List;

/**
 * Single-choice list of the meter types a box works with. The chosen type's id is handed on as
 * "typeId" of getSelectedData.
 */
public class MiOBoxSingleAdapter extends SingleChoiceAdapter<MioGlucoseMeterBean> {

	public MiOBoxSingleAdapter(Context context) {
		super(context);
	}

	/**
	 * The meter types, with the one whose id is selectedTypeId chosen ("" for none).
	 */
	public void setData(List<MioGlucoseMeterBean> list, String selectedTypeId) {
		setData(list);
		// Every row is compared, so when several rows share the id, selectedData ends with the
		// last match; a null or unmatched id selects nothing here.
		for (int i = 0; i < list.size(); i++) {
			if (selectedTypeId != null && selectedTypeId.equals(list.get(i).getGlucoseMeterId())) {
				setSelected(i);
			}
		}
	}

	@Override
	public void setSelected(int position) {
		super.setSelected(position);
		// The map is rebuilt only for a position inside the list, so an out-of-range position
		// leaves the previous typeId and name in place.
		if (position >= 0 && position < getCount()) {
			MioGlucoseMeterBean meter = dataList.get(position);
			selectedData.clear();
			selectedData.put("typeId", meter.getGlucoseMeterId());
			selectedData.put("name", meter.getCname());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_miobox_glu_item, parent, false);
			holder = new SingleViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.miobox_glu_item_tv_name);
			holder.rb_check = (RadioButton) convertView.findViewById(R.id.miobox_glu_item_rb_check);
			convertView.setTag(holder);
		} else {
			holder = (SingleViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(dataList.get(position).getCname());
		// isSelected can be null before any selection is made; rows then show unchecked.
		holder.rb_check.setChecked(isSelected != null && isSelected.get(position));
		return convertView;
	}

	public static class SingleViewHolder {
		public TextView tv_name;
		public RadioButton rb_check;
	}
}
