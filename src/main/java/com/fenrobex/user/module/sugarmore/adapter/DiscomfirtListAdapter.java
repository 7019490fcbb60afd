/*
 * Shows discomfort entries with their item text and a reformatted time. The item text may hold ids
 * separated by commas or pipes. When it does, the ids are replaced with names from the trouble
 * table returned by GlobeConfig.getTroubleList, which is read once in the constructor. Rows whose
 * layout type is TYPE_CATEGORY are disabled so they cannot be selected.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sugarmore.api.bean.TroubleBean;

import java.util.List;

public class DiscomfirtListAdapter extends BaseAdapter<TroubleBean> {
	private Context context;
	private List<TroubleitemBean> _list;

	public DiscomfirtListAdapter(Context context, ListView listView) {
		super(context, listView);
		this.context = context;
		setDelete(true);
		_list = GlobeConfig.getTroubleList();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_discomfirtlist_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.discomfirt_item_tv);
			viewHolder.discomfirt_item_time=(TextView)convertView.findViewById(R.id.discomfirt_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String name = dataList.get(position).getItem();
		if (!TextUtils.isEmpty(name)) {

			// Pipes become commas, so one split on commas handles both separators.
			if (name.contains("|")) {
				name = name.replace("|", ",");
			}

			// ids are mapped to their names
			if (Character.isDigit(name.charAt(0)) && Character.isDigit(name.charAt(name.length() - 1))) {
				if (_list != null && _list.size() > 0) {
					String[] items = name.split(",");
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < items.length; i++) {
						// The lookup for the i-th id searches all table entries.
						// An id with no match is left out.
						for (int j = 0; j < _list.size(); j++) {
							if (Integer.valueOf(items[i]).equals(_list.get(j).getId())) {
								sb.append(_list.get(j).getName());
								sb.append(",");
								break;
							}
						}
					}

					// If no id matched any entry, the text stays as the comma-joined ids.
					if (sb.length() > 0) {
						name = sb.toString();
						sb.setLength(0);

						// Removes the comma added after the last name.
						if (name.endsWith(",") && name.length() - 1 > 0)
							name = name.substring(0, name.length() - 1);
					}
				}
			}

		}

		viewHolder.tv.setText(name);
		// The time is converted from the time_format_19 pattern to the time_format_16 pattern.
		viewHolder.discomfirt_item_time.setText(TimeUtil.getInstance().changeDateFormat(dataList.get(position).getTime(), context.getString(R.string.time_format_19), context.getString(R.string.time_format_16)));
		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows return false so the list treats them as non-selectable.
		if (dataList != null && dataList.size() > 0) {
			if (RecordLayoutType.TYPE_CATEGORY == dataList.get(position).getLayoutType())
				return false;
		}
		return super.isEnabled(position);
	}

	private class ViewHolder {
		private TextView tv,discomfirt_item_time;
	}
}
