/*
 * Shows height and weight records from HwRecordDayListBean items as rows with time, weight,
 * height, BMI, waist, hip and whr, colouring the BMI text by range. The three colours are resolved
 * once in the constructor and reused for every row, and rows recycle through a ValueHolder tag.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayListBean;

public class HWListAdapter extends BaseAdapter<HwRecordDayListBean> {

	private Context context;
	private int color_normal;
	private int color_low;
	private int color_high;

	public HWListAdapter(Context context, ListView listview) {
		super(context, listview);
		this.context = context;
		// Resolving the colours here means getView only assigns ints and never looks up resources
		// per row.
		this.color_normal = context.getResources().getColor(
				R.color.sugar_color_normal);
		this.color_low = context.getResources().getColor(
				R.color.sugar_color_low);
		this.color_high = context.getResources().getColor(
				R.color.sugar_color_high);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ValueHolder valueHolder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.layout_hwline_item, parent,
					false);
			valueHolder = new ValueHolder();
			valueHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			valueHolder.tv_weight = (TextView) convertView
					.findViewById(R.id.tv_weight);
			valueHolder.tv_height = (TextView) convertView
					.findViewById(R.id.tv_height);
			valueHolder.tv_bmi = (TextView) convertView
					.findViewById(R.id.tv_bmi);
			valueHolder.tv_waist = (TextView) convertView
					.findViewById(R.id.tv_waist);
			valueHolder.tv_hip = (TextView) convertView
					.findViewById(R.id.tv_hip);
			valueHolder.tv_whr = (TextView) convertView
					.findViewById(R.id.tv_whr);
			convertView.setTag(valueHolder);
		} else {
			valueHolder = (ValueHolder) convertView.getTag();
		}
		HwRecordDayListBean item = dataList.get(position);
		Float bmiFlt = StringUtil.StrTrimFloat(item.getBmi());
		// BMI above 25 gets the high colour, below 18.5 the low colour, and 18.5 to 25 inclusive
		// the normal colour; for example, 25.0 is normal, 25.1 high and 18.4 low.
		if (bmiFlt > 25) {
			valueHolder.tv_bmi.setTextColor(color_high);
		} else if (bmiFlt < 18.5) {
			valueHolder.tv_bmi.setTextColor(color_low);
		} else {
			valueHolder.tv_bmi.setTextColor(color_normal);
		}
		// recordTime is rewritten from the pattern in time_format_19 to the pattern in
		// time_format_16.
		valueHolder.tv_time.setText(TimeUtil.getInstance().changeDateFormat(
				item.getRecordTime(),
				context.getString(R.string.time_format_19),
				context.getString(R.string.time_format_16)));
		// Weight, height, waist and hip each pass through Double.valueOf and then
		// StringUtil.StrTrimInt, and the empty-string prefix turns the result into text.
		valueHolder.tv_weight.setText(""
				+ StringUtil.StrTrimInt(Double.valueOf(item.getWeight())));
		valueHolder.tv_height.setText(""
				+ StringUtil.StrTrimInt(Double.valueOf(item.getHeight())));
		// The BMI text comes from the same parsed value that chose the colour, so text and colour
		// always agree.
		valueHolder.tv_bmi.setText("" + bmiFlt);
		valueHolder.tv_waist.setText(""
				+ StringUtil.StrTrimInt(Double.valueOf(item.getWaist())));
		valueHolder.tv_hip.setText("" + StringUtil.StrTrimInt(Double.valueOf(item.getHip())));
		// whr is shown exactly as the bean returns it.
		valueHolder.tv_whr.setText("" + item.getWhr());
		return convertView;
	}

	private class ValueHolder {
		private TextView tv_time;
		private TextView tv_weight;
		private TextView tv_height;
		private TextView tv_bmi;
		private TextView tv_waist;
		private TextView tv_hip;
		private TextView tv_whr;
	}

}
