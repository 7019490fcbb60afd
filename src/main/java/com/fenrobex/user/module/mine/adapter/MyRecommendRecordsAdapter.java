/*
 * Lists the user's recommendation records. Each row shows the recommended mobile number, time,
 * points earned and status, and whether any points were awarded picks the icon and status colour.
 * Views are looked up once when a row is first inflated and kept in a ViewHolder tag for reuse.
 */
package com.fenrobex.user.module.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.module.mine.api.bean.RecommentList;

/**
 * 我的推荐记录
 * 
 */

public class MyRecommendRecordsAdapter extends BaseAdapter<RecommentList> {

	public MyRecommendRecordsAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder vh;
		if (view == null) {
			vh = new ViewHolder();

			// Inflated without a parent, so layout_ attributes on the layout root are not applied.
			view = inflater.inflate(R.layout.recommrecord_adapter, null);
			vh.recommrecord_ima = (ImageView) view.findViewById(R.id.recommrecord_ima);
			vh.recommrecord_phonenumber = (TextView) view.findViewById(R.id.recommrecord_phonenumber);
			vh.recommrecord_timedate = (TextView) view.findViewById(R.id.recommrecord_timedate);
			vh.recommrecord_integral = (TextView) view.findViewById(R.id.recommrecord_integral);
			vh.recommrecord_success = (TextView) view.findViewById(R.id.recommrecord_success);

			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		RecommentList data = dataList.get(position);
		if (data != null) {
			vh.recommrecord_phonenumber.setText(data.getMobile());
			vh.recommrecord_timedate.setText(data.getTime());
			// Set before the branch below so the zero-point case can clear it; 5 points reads
			// "+5积分".
			vh.recommrecord_integral.setText("+" + data.getPoint() + "积分");
			vh.recommrecord_success.setText(data.getStatus());
			// Zero points counts as a failed recommendation: fail icon, empty points text and
			// light gray status. Any other value gets the success icon and color_sugar_low. Both
			// branches set the icon and colour, so a recycled row never keeps the other state.
			if (data.getPoint() == 0) {

				vh.recommrecord_ima.setBackgroundResource(R.drawable.recommend_fail);
				vh.recommrecord_integral.setText("");
				vh.recommrecord_success.setTextColor(this.getContext().getResources().getColor(R.color.color_text_gray_light));

			} else {

				vh.recommrecord_ima.setBackgroundResource(R.drawable.recommend_success);
				vh.recommrecord_success.setTextColor(this.getContext().getResources().getColor(R.color.color_sugar_low));

			}
		}

		return view;
	}

	private class ViewHolder {
		private ImageView recommrecord_ima;
		private TextView recommrecord_phonenumber;
		private TextView recommrecord_timedate;
		private TextView recommrecord_integral;
		private TextView recommrecord_success;// 成功

	}

}
