/*
 * Binds HBA1RecordDurBean records to ListView rows through BaseAdapter, showing each value colored
 * by range alongside its reformatted record time. Colors are resolved once in the constructor and
 * reused by getView, which recycles rows through a ValueHolder tag.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordDurBean;

public class Hba1cListAdapter extends BaseAdapter<HBA1RecordDurBean> {

	private int color_normal,color_low,color_high;

	public Hba1cListAdapter(Context context, ListView listView) {
		super(context, listView);
		setDelete(true);
		color_normal = context.getResources().getColor(R.color.sugar_color_normal);
		color_low = context.getResources().getColor(R.color.sugar_color_low);
		color_high = context.getResources().getColor(R.color.sugar_color_high);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_tanghua_adapter, parent, false);
			holder = new ValueHolder();

			holder.text_tanghua_number = (TextView) convertView.findViewById(R.id.text_tanghua_number);
			holder.text_tanghua_time = (TextView) convertView.findViewById(R.id.text_tanghua_time);
			convertView.setTag(holder);
		} else {
			holder = (ValueHolder) convertView.getTag();
		}

		// Values below 4 use the low color, values above 6.0 the high color, and 4 through 6.0
		// inclusive the normal color. Every branch sets a color so a recycled row never keeps the
		// previous one.
		Float hba1 = StringUtil.StrTrimFloat(dataList.get(position).getHba1c());
		if (hba1 < 4) {
			holder.text_tanghua_number.setTextColor(color_low);
		}else if(hba1 > 6.0){
			holder.text_tanghua_number.setTextColor(color_high);
		}else {
			holder.text_tanghua_number.setTextColor(color_normal);
		}

		// The raw string is parsed again with Double.valueOf, which throws on null or non-numeric
		// text. It is shown with one decimal in the default locale, so "6.25" becomes "6.3%"
		// because Formatter rounds half up.
		holder.text_tanghua_number.setText(String.format("%.1f%%",Double.valueOf(dataList.get(position).getHba1c())));

		// Converts the time from the time_format_19 pattern to the time_format_16 pattern.
		holder.text_tanghua_time.setText(TimeUtil.getInstance().changeDateFormat(StringUtil.StrTrim(dataList.get(position).getRecordTime()), getString(R.string.time_format_19), getString(R.string.time_format_16)));




		return convertView;
	}

	private class ValueHolder {
		private TextView text_tanghua_number, text_tanghua_time;
	}
}
