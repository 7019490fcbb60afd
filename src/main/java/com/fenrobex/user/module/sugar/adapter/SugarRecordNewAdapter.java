/*
 * Lists individual sugar readings as rows with the value, a type label and the time. Values
 * outside the bounds from SugarUtil.getSugarBound are marked. getView recycles rows through a
 * tagged ValueHolder and reads every field from the item at the position. String fields are parsed
 * to numbers with StringUtil helpers before use.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

public class SugarRecordNewAdapter extends BaseAdapter<SugarValueBean> {

	/**
	 * Type labels from sugar_type, indexed by the parsed type, so a type outside the array's range
	 * fails.
	 */
	private String[] sugarType;

	private Context context;

	public SugarRecordNewAdapter(Context context, ListView listView) {
		super(context, listView);
		this.context = context;
		sugarType = context.getResources().getStringArray(R.array.sugar_type);
		setDelete(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_list_sugar, parent,
					false);
			holder = new ValueHolder();
			holder.image_list_left = (ImageView) convertView
					.findViewById(R.id.image_list_left);
			holder.iamge_list_miyou = (ImageView) convertView
					.findViewById(R.id.iamge_listmiddle_left_miyou);
			holder.text_list_left = (TextView) convertView
					.findViewById(R.id.text_list_left);
			holder.text_list_middle = (TextView) convertView
					.findViewById(R.id.text_list_middle);
			holder.text_list_right = (TextView) convertView
					.findViewById(R.id.text_list_right);
			convertView.setTag(holder);
		} else {
			holder = (ValueHolder) convertView.getTag();
		}
		// Time, source type, type and value are all read from the same item and normalized with
		// StringUtil trim helpers.
		String add = StringUtil.StrTrim(dataList.get(position).getTime());
		int resource = StringUtil.StrTrimInt(dataList.get(position)
				.getSourceType());
		int type = StringUtil.StrTrimInt(dataList.get(position).getType());
		float value = StringUtil.StrTrimFloat(dataList.get(position)
				.getValue());
		StringUtil.StrTrimInt(dataList.get(position)
				.getSugarvalueType());

		// Reformats the time from the pattern in time_format_19 to the one in time_format_16
		// before display.
		add = TimeUtil.getInstance().changeDateFormat(add,
				context.getString(R.string.time_format_19),
				context.getString(R.string.time_format_16));
		holder.text_list_right.setText(add);

		holder.text_list_middle.setText(sugarType[type]);

		holder.text_list_left.setText(value + "mmol/L");
		float standard_max;
		float standard_min;
		// The bound array is read by index: [0] and [1] are the upper and lower limits for even
		// types, and [2] and [3] for odd types. So type 0 uses [0] and [1], while type 1 uses [2]
		// and [3].
		float[] sugarBound = SugarUtil.getSugarBound();
		if (type % 2 == 0) {
			// 空腹血糖
			standard_max = sugarBound[0];
			standard_min = sugarBound[1];
		} else {
			// 餐后血糖
			standard_max = sugarBound[2];
			standard_min = sugarBound[3];
		}
		// Values equal to a limit count as in range. Each branch sets the color, the marker image
		// and its visibility, so a recycled row shows nothing left over from its previous item.
		if (value > standard_max) {
			holder.text_list_left.setTextColor(context.getResources().getColor(
					R.color.color_sugar_standard_high));
			holder.image_list_left.setBackgroundResource(R.drawable.sugar_high);
			holder.image_list_left.setVisibility(View.VISIBLE);
		} else if (value < standard_min) {
			holder.text_list_left.setTextColor(context.getResources().getColor(
					R.color.color_sugar_standard_hlow));
			holder.image_list_left.setBackgroundResource(R.drawable.sugar_low);
			holder.image_list_left.setVisibility(View.VISIBLE);
		} else {
			holder.text_list_left.setTextColor(context.getResources().getColor(
					R.color.color_text_gray_dark));
			holder.image_list_left.setVisibility(View.INVISIBLE);
		}

		// Source type 1 shows the iamge_list_miyou icon; any other source hides it but keeps its
		// space.
		if (resource == 1) {
			holder.iamge_list_miyou.setVisibility(View.VISIBLE);
		} else {
			holder.iamge_list_miyou.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ValueHolder {
		private TextView text_list_right;
		private TextView text_list_middle;
		private TextView text_list_left;
		private ImageView image_list_left;
		private ImageView iamge_list_miyou;
	}
}
