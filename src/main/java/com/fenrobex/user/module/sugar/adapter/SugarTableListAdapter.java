/*
 * Renders a table of daily sugar readings, one row per date with nine time-slot cells, and opens
 * SugarTestActivity when a cell is tapped. getView fills each cell through showSugarValue, which
 * also stores that cell's SugarValueBean, possibly null, in the view's tag. onClick reads the tag
 * back. For an empty cell it builds a new bean whose type comes from the cell's id. Cell colors
 * come from SugarUtil.judgeSugarRecord by way of getTextColorByValue.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;
import com.fenrobex.user.module.sugar.api.bean.SugarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

public class SugarTableListAdapter extends BaseAdapter<SugarBean> implements View.OnClickListener{
	/**
	 * The three text colors are resolved once in the constructor from color resources, rather than
	 * looked up for each cell while binding.
	 */
	private int color_normal;
	private int color_low;
	private int color_high;
	
	public SugarTableListAdapter(Context context) {
		super(context);
		color_normal = context.getResources().getColor(
				R.color.sugar_color_normal);
		color_low = context.getResources().getColor(
				R.color.sugar_color_low);
		color_high = context.getResources().getColor(
				R.color.sugar_color_high);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_bloodsugar_tableitem, parent, false);
			holder = new ViewHolder();

			holder.ll_root = (LinearLayout) convertView
					.findViewById(R.id.ll_root);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_lc = (TextView) convertView.findViewById(R.id.tv_0);
			holder.tv_zq = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_zh = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_wq = (TextView) convertView.findViewById(R.id.tv_3);
			holder.tv_wh = (TextView) convertView.findViewById(R.id.tv_4);
			holder.tv_wanq = (TextView) convertView.findViewById(R.id.tv_5);
			holder.tv_wanh = (TextView) convertView.findViewById(R.id.tv_6);
			holder.tv_sq = (TextView) convertView.findViewById(R.id.tv_7);
			holder.tv_sj = (TextView) convertView.findViewById(R.id.tv_8);
			// The adapter registers itself as listener only at inflation. Because the tag is
			// refreshed on every bind, a recycled cell still opens the bean of its current row.
			holder.tv_lc.setOnClickListener(this);
			holder.tv_zq.setOnClickListener(this);
			holder.tv_zh.setOnClickListener(this);
			holder.tv_wq.setOnClickListener(this);
			holder.tv_wh.setOnClickListener(this);
			holder.tv_wanq.setOnClickListener(this);
			holder.tv_wanh.setOnClickListener(this);
			holder.tv_sq.setOnClickListener(this);
			holder.tv_sj.setOnClickListener(this);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SugarBean bean = dataList.get(position);
		// The date is reformatted from MM/dd to MM.dd, so the slash between month and day becomes
		// a dot.
		holder.tv_date.setText(TimeUtil.getInstance().changeDateFormat(
				bean.getDate(), "MM/dd", "MM.dd"));
		
		// Each cell is bound to one slot of the day's SugarBean. The order tv_0 to tv_8 here must
		// match the type mapping in onClick.
		showSugarValue(holder.tv_lc, bean.getMidNight());
		showSugarValue(holder.tv_zq, bean.getBeforeBreakfast());
		showSugarValue(holder.tv_zh, bean.getAfterBreakfast());
		showSugarValue(holder.tv_wq, bean.getBeforeLunch());
		showSugarValue(holder.tv_wh, bean.getAfterLunch());
		showSugarValue(holder.tv_wanq, bean.getBeforeDinner());
		showSugarValue(holder.tv_wanh, bean.getAfterDinner());
		showSugarValue(holder.tv_sq, bean.getSleepRecord());
		showSugarValue(holder.tv_sj, bean.getSuijiRecord());
		// The filled view is passed on to BaseAdapter.getView, and its return value is what the
		// list receives.
		return super.getView(position, convertView, parent);
	}
	/**
	 * 通过血糖值和类型  展示view上的血糖值
	 * @param tv
	 * @param bv
	 */
	private void showSugarValue(TextView tv,SugarValueBean bv){
		// Only a positive value is shown; a null bean, a null value, zero or a negative value
		// leaves the cell blank.
		if(bv != null && bv.getValue() != null && bv.getValue() > 0) {
			tv.setText(bv.getValue() + "");
			tv.setTextColor(getTextColorByValue(bv.getValue(),
					bv.getType()));
		}else{
			tv.setText("");
		}
		// The tag is set even when bv is null, which tells onClick that the cell has no reading.
		tv.setTag(bv);
	}
	
	/**
	 * 根据血糖值  判断显示的颜色
	 * @param value
	 * @param type
	 * @return
	 */
	private int getTextColorByValue(float value, Integer type) {
		// The type is passed through StrTrimInt to get an int. A result of 3 maps to the high
		// color, 1 to the low color, and anything else to normal.
		int colorByvalue = SugarUtil.judgeSugarRecord(value,
				StringUtil.StrTrimInt(type));
		int result = color_normal;
		if (colorByvalue == 3) {
			result = color_high;
		} else if (colorByvalue == 1) {
			result = color_low;
		}
		return result;
	}
	class ViewHolder {
		LinearLayout ll_root;
		TextView tv_date;
		// 凌晨
		TextView tv_lc;
		// 早前
		TextView tv_zq;
		// 早后
		TextView tv_zh;
		// 午前
		TextView tv_wq;
		// 午后
		TextView tv_wh;
		// 晚前
		TextView tv_wanq;
		// 晚后
		TextView tv_wanh;
		// 睡前
		TextView tv_sq;
		// 随机
		TextView tv_sj;

	}
	
	/**
	 * 通过按钮 跳转到 血糖记录界面
	 */
	@Override
	public void onClick(View v) {
		((TextView)v).getText().toString().trim();
		Object obj = v.getTag();
		SugarValueBean bean = null;
		// A tag that is absent or not a SugarValueBean leaves bean null, so a new bean is built
		// below.
		if(obj != null && (obj instanceof SugarValueBean)){
			bean = (SugarValueBean)obj;
		}
		// Stays -1 only if the clicked view's id matches none of the nine cells.
		int type = -1;
		switch (v.getId()) {
		// Cell ids map to record types out of order: tv_0 is type 7, tv_1 to tv_7 are types 0 to
		// 6, and tv_8 is type 8.
		case R.id.tv_0:
			//凌晨
			type = 7;
			break;
		case R.id.tv_1:
			//早前
			type = 0;
			break;
		case R.id.tv_2:
			//早后
			type = 1;
			break;
		case R.id.tv_3:
			//午前
			type = 2;
			break;
		case R.id.tv_4:
			//午后
			type = 3;
			break;
		case R.id.tv_5:
			//晚前
			type = 4;
			break;
		case R.id.tv_6:
			//晚后
			type = 5;
			break;
		case R.id.tv_7:
			//睡前
			type = 6;
			break;
		case R.id.tv_8:
			//随机
			type = 8;
			break;
		}
		// An empty cell yields a bean with the cell's type and a value of -1. For example, tapping
		// an empty tv_3 passes type 2 with value -1.
		if(bean == null){
			bean = new SugarValueBean();
			bean.setType(type);
			bean.setValue(-1F);
		}
		MyUtil.showLog("com.fenrobex.user.module.sugar.adapter.SugarTableListAdapter.onClick.[v]血糖修改记录"+bean);
		// Both existing and newly built beans go to the same activity entry point, which receives
		// the cell's type either way.
		SugarTestActivity.start(getContext(), bean);
	}
}
