/*
 * Fills each row of a points history list from a PointBean: the operation text, the record date
 * and a signed, coloured change in points. Child views are looked up once per new row and cached
 * in a ViewHolder stored as the view's tag.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.bean.PointBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;

/** 积分明细Adaper */
public class IntegralDetailAdaper extends BaseAdapter<PointBean> {

	public IntegralDetailAdaper(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_record_item_nodelete, parent, false);
			holder = new ViewHolder();
			holder.ima_imageview = (ImageView) convertView.findViewById(R.id.record_item_img_del);
			// Visibility is set only when the row is created, and recycled rows keep it.
			holder.integral_text_left = (TextView) convertView.findViewById(R.id.record_item_nodelete_tv_left);
			holder.integral_text_left.setVisibility(View.VISIBLE);
			// The field named integral_text_middle is bound to the tv_right view and shows the
			// date. integral_text_right is bound to tv_middle and shows the change in points.
			holder.integral_text_middle = (TextView) convertView.findViewById(R.id.record_item_nodelete_tv_right);
			holder.integral_text_middle.setVisibility(View.VISIBLE);
			holder.integral_text_right = (TextView) convertView.findViewById(R.id.record_item_nodelete_tv_middle);
			holder.integral_text_right.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		PointBean bean = dataList.get(position);
		// The stored time is parsed as yyyy-MM-dd HH:mm:ss, and only its yyyy-MM-dd date part is
		// shown.
		holder.integral_text_middle.setText(TimeUtil.getInstance().changeDateFormat(dataList.get(position).getTime(),
				"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		holder.integral_text_middle.setTextColor(getContext().getResources().getColor(R.color.color_text_gray_light));
		holder.integral_text_left.setText(StringUtil.StrTrim(bean.getOperation()));
		holder.integral_text_left.setTextColor(getContext().getResources().getColor(R.color.color_black_ff333333));
		
		Integer addValue = StringUtil.StrTrimInt(bean.getAddValue());
		Integer reduceValue = StringUtil.StrTrimInt(bean.getReduceValue());
		// An addition takes priority over a deduction. addValue 5 shows a red +5, while addValue 0
		// with reduceValue 3 shows a green -3. When neither value is positive, this method sets no
		// text on the view.
		if (addValue > 0) {
			holder.integral_text_right.setTextColor(Color.RED);
			holder.integral_text_right.setText("+" + addValue);
		} else if (reduceValue > 0) {
			holder.integral_text_right
					.setTextColor(getContext().getResources().getColor(R.color.green_dark));
			holder.integral_text_right.setText("-" + reduceValue);
		}
		return convertView;
	}

	/** viewholder */
	private class ViewHolder {
		TextView integral_text_left;
		TextView integral_text_middle;
		TextView integral_text_right;
		ImageView ima_imageview;
	}
}
