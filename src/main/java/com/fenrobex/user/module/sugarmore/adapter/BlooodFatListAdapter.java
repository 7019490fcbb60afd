/*
 * ListView adapter that shows four lipid values and the record time for each BloodFatCurBean.
 * Every value is coloured high, low or normal by judgeColor against its own pair of bounds. The
 * three colours are resolved once in the constructor, and rows are recycled through a holder
 * stored as the view tag.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatCurBean;

public class BlooodFatListAdapter  extends BaseAdapter<BloodFatCurBean> {

	private Context context;

	/**
	 * Each pair sets the bounds for one value: above its UPLIMIT is high, below its DOWNLIMIT is
	 * low, and anything in between, bounds included, is normal.
	 */
	private static final float TG_UPLIMIT = 2.0f;
	private static final float TG_DOWNLIMIT = 1.7f;
	
	private static final float CE_UPLIMIT = 5.2f;
	private static final float CE_DOWNLIMIT = 2.33f;
	
	private static final float HDL_UPLIMIT = 1.56f;
	private static final float HDL_DOWNLIMIT = 1.04f;
	
	private static final float LDL_UPLIMIT = 3.12f;
	private static final float LDL_DOWNLIMIT = 2.07f;
	
	/**
	 * Resolved once in the constructor and returned by judgeColor for every row.
	 */
	private int color_normal,color_high,color_low;
	public BlooodFatListAdapter(Context context, ListView listView) {
		super(context, listView);
		this.context = context;
		color_normal = context.getResources().getColor(R.color.sugar_color_normal);
		color_low = context.getResources().getColor(R.color.sugar_color_low);
		color_high = context.getResources().getColor(R.color.sugar_color_high);
		
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ValueHolder valueHolder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.layout_record_item_booldfat,
					arg2, false);
			valueHolder = new ValueHolder();
			valueHolder.tv_tg = (TextView) view
					.findViewById(R.id.tv_tg);
			valueHolder.tv_ce = (TextView) view
					.findViewById(R.id.tv_ce);
			valueHolder.tv_hdl = (TextView) view
					.findViewById(R.id.tv_hdl);
			valueHolder.tv_ldl = (TextView) view
					.findViewById(R.id.tv_ldl);
			valueHolder.tv_time = (TextView) view
					.findViewById(R.id.tv_time);
			view.setTag(valueHolder);
		} else {
			valueHolder = (ValueHolder) view.getTag();
		}

		// The first two values go through the common utils StringUtil and the last two through the
		// user module's StringUtil, which is written out in full because both classes have the
		// same simple name.
		float tg = StringUtil.StrTrimFloat(dataList.get(position).getTg());
		float tc = StringUtil.StrTrimFloat(dataList.get(position).getTc());
		float hdl = com.fenrobex.user.common.pub.StringUtil.StrTrimFloat(dataList.get(position).getHdl());
		float ldl = com.fenrobex.user.common.pub.StringUtil.StrTrimFloat(dataList.get(position).getLdl());

		// With TG bounds 1.7 and 2.0, a tg of 1.8 is normal, 2.1 is high and 1.5 is low.
		valueHolder.tv_tg.setTextColor(judgeColor(tg,TG_UPLIMIT,TG_DOWNLIMIT));
		valueHolder.tv_ce.setTextColor(judgeColor(tc, CE_UPLIMIT, CE_DOWNLIMIT));
		valueHolder.tv_hdl.setTextColor(judgeColor(hdl, HDL_UPLIMIT, HDL_DOWNLIMIT));
		valueHolder.tv_ldl.setTextColor(judgeColor(ldl, LDL_UPLIMIT, LDL_DOWNLIMIT));

		// The text is the float's string form, so an input of 2 shows as "2.0" and no unit is
		// appended.
		valueHolder.tv_tg.setText(tg+"");
		valueHolder.tv_ce.setText(tc+"");
		valueHolder.tv_hdl.setText(hdl+"");
		valueHolder.tv_ldl.setText(ldl+"");

		valueHolder.tv_time.setText(dataList.get(position).getRecordTime());
		
		return view;
	}
	
	/**
	 * Both comparisons are strict and the upper bound is tested first, so a value equal to either
	 * bound returns the normal colour.
	 */
	private int judgeColor(float f, float upLimit, float dowmLimit) {
		int color;
		if (f > upLimit) {
			color = color_high;
		} else if (f < dowmLimit) {
			color = color_low;
		} else {
			color = color_normal;
		}
		return color;
	}


	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	/**
	 * Caches the five text views of one row so a recycled row needs no lookups.
	 */
	private class ValueHolder{
		private TextView tv_tg;
		private TextView tv_ce;
		private TextView tv_hdl;
		private TextView tv_ldl;
		private TextView tv_time;
	}
}
