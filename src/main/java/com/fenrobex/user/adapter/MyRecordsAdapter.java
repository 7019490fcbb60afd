/*
 * Renders a flat list of RecordBean in which date header entries and value entries are mixed,
 * telling them apart by layout type. The two view types make the list hand each row a recycled
 * view inflated from that row's own layout, so getView can look up the text views directly.
 * typeName turns the numeric record kind into its Chinese label.
 */
package com.fenrobex.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.wapi.bean.RecordBean;
import com.fenrobex.user.wapi.constant.RecordType;

/**
 * The patient's records grouped by day: a date row before each day's records, then one row per
 * record with its kind and time.
 */
public class MyRecordsAdapter extends BaseAdapter<RecordBean> {

	public MyRecordsAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Header entries map to type 1 and everything else to 0; both stay below the count of 2
		// that getViewTypeCount declares, as the list requires.
		return dataList.get(position).getLayoutType() == RecordLayoutType.TYPE_CATEGORY ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordBean record = dataList.get(position);
		if (getItemViewType(position) == 1) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_myrecords_category_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.myrecords_item_tv_date)).setText(record.getDate());
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_myrecords_value_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.myrecords_item_tv_type)).setText(typeName(record.getValueType()));
		// A null time shows as empty, and a value shorter than 16 characters is shown whole. For
		// example "08:30" stays "08:30", while a full timestamp keeps only characters 11 to 15.
		String time = record.getTime() == null ? "" : record.getTime();
		// "yyyy-MM-dd HH:mm:ss": the day stands in the date row, the row shows HH:mm
		((TextView) convertView.findViewById(R.id.myrecords_item_tv_time))
				.setText(time.length() >= 16 ? time.substring(11, 16) : time);
		return convertView;
	}

	private static String typeName(Integer valueType) {
		if (valueType == null) {
			return "";
		}
		// The switch unboxes valueType, which is why null is handled first; unknown kinds also
		// show as empty.
		switch (valueType) {
		case RecordType.TYPE_SUGAR:
			return "血糖";
		case RecordType.TYPE_SPORT:
			return "运动";
		case RecordType.TYPE_MEDICINE:
			return "服药";
		case RecordType.TYPE_DIET:
			return "饮食";
		case RecordType.TYPE_BLOODPRESSURE:
			return "血压";
		case RecordType.TYPE_HEIGHT:
			return "身高";
		case RecordType.TYPE_HBA1C:
			return "糖化血红蛋白";
		default:
			return "";
		}
	}
}
