/*
 * Fills one list row per EcgBean from the base adapter's dataList, caching each row's views in a
 * ViewHolder kept as the row view's tag. getView puts three figures from the bean into the triple
 * progress bar and the test and record times into text labels, then returns whatever the
 * superclass getView yields for the bound row.
 */
package com.fenrobex.user.module.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.EcgTripleRPB;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.bean.EcgBean;

import java.util.Locale;

public class EcgListAdapter extends BaseAdapter<EcgBean> {


	public EcgListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; recycled rows skip every findViewById call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_ecglist_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ecgRpb = (EcgTripleRPB) convertView.findViewById(R.id.ecglist_item_ecgrpb);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.ecglist_item_tv_time);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.ecglist_item_tv_date);
			viewHolder.tv_timelength = (TextView) convertView.findViewById(R.id.ecglist_item_tv_timelength);
			viewHolder.tv_size = (TextView) convertView.findViewById(R.id.ecglist_item_tv_size);
			// The size label is hidden only here, when the row is created; nothing later shows it,
			// so recycled rows keep it hidden too.
			viewHolder.tv_size.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.ecgRpb.setRpbGoalOrProgress(StringUtil.StrTrimInt(dataList.get(position).getAvgHeartrate()),
				StringUtil.StrTrimInt(dataList.get(position).getNormalRange()),
				StringUtil.StrTrimInt(dataList.get(position).getSuspectedRisk()));
		// Only the first 10 characters of testTime reach the time label, so testTime must be
		// non-null and at least 10 characters long, or substring throws.
		viewHolder.tv_time.setText(TimeUtil.getInstance().formatEcgListTime(dataList.get(position).getTestTime().substring(0, 10), context));
	    viewHolder.tv_date.setText(String.format(Locale.getDefault(), ResLoader.String(context, R.string.format_ecglist_recorddate), dataList.get(position).getTestTime()));
		// getRecordTime returns 0 in place of null, so an unset record time still reaches the
		// formatter as a number.
		viewHolder.tv_timelength.setText(String.format(Locale.getDefault(), ResLoader.String(context, R.string.format_ecglist_record_timelength), TimeUtil.getInstance().getTimeByIntValue(StringUtil.StrTrimInt(dataList.get(position).getRecordTime()), 13, "mm:ss")));
		return super.getView(position, convertView, parent);
	}

	private class ViewHolder {
		private EcgTripleRPB ecgRpb;
		private TextView tv_time, tv_date, tv_timelength, tv_size;
	}
}
