/*
 * Renders SportBean records as list rows showing a type label, a steps or duration text, a time
 * and a kcal figure. getView reuses rows through a ValueHolder kept in the view tag, then picks
 * one of three layouts of text. Records with sourceType 2 show a logo image and the raw date.
 * Other records show a reformatted time and then branch on type: 0 and 1 show steps, higher types
 * show the sport name, consumed heat and a minutes-and-seconds duration.
 */
package com.fenrobex.user.module.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

public class SportRecordAdapter extends BaseAdapter<SportBean> {

	public SportRecordAdapter(Context context, ListView listView) {
		super(context, listView);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder;
		// Child views are looked up once per inflated row and cached in the holder; reused rows
		// read them back from the tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.layout_sport_list, parent, false);
			holder = new ValueHolder();
			holder.tv_sport_type = (TextView) convertView.findViewById(R.id.text_sport_type);
			holder.tv_content = (TextView) convertView.findViewById(R.id.text_sport_number);
			holder.tv_time = (TextView) convertView.findViewById(R.id.text_sport_specifictime);
			holder.img_xiaomi = (ImageView) convertView.findViewById(R.id.xiaomi_logo_record);
			holder.tv_kcal = (TextView) convertView.findViewById(R.id.text_sport_cal);
			convertView.setTag(holder);
		} else {
			holder = (ValueHolder) convertView.getTag();
		}

		// The boxed getters on SportBean map null to 0, so kcal unboxes without a
		// NullPointerException and consumedHeat is never null.
		SportBean bean = dataList.get(position);
		int kcal = bean.getKcal();
		Integer consumedHeat = bean.getConsumedHeat();
		String date = StringUtil.StrTrim(bean.getDate());
		int sourceType = StringUtil.StrTrimInt(bean.getSourceType());
		// This branch sets every view it shows, including the logo, so a reused row from another
		// branch is fully overwritten.
		if (sourceType == 2) {
			holder.tv_sport_type.setText("步数");
			holder.img_xiaomi.setVisibility(View.VISIBLE); // 小米数据
			holder.tv_time.setText(date);
			holder.tv_content.setText(PublicUtil.formatString(ResLoader.String(getContext(), R.string.sport_format_steps), bean.getStep()));
			holder.tv_kcal.setText(PublicUtil.formatString(ResLoader.String(getContext(), R.string.sport_format_consumeheat), kcal));
			
		} else {
			// The logo must be hidden explicitly because a reused row may come from a sourceType 2
			// record where it was made visible.
			holder.img_xiaomi.setVisibility(View.GONE);
			// The date text is reparsed from the pattern in R.string.time_format_19 and rewritten
			// in the pattern in R.string.time_format_16.
			holder.tv_time.setText(TimeUtil.getInstance().changeDateFormat(date, getString(R.string.time_format_19), getString(R.string.time_format_16)));
			// getType returns 0 for a null type, so a record with no type takes the type-0 label;
			// type 1 and any negative type take the other label.
			if (bean.getType() <= 1) {// 跑步或步数
				holder.tv_sport_type.setText(bean.getType() == 0 ? "跑步" : "步数");
				holder.tv_content.setText(PublicUtil.formatString(ResLoader.String(getContext(), R.string.sport_format_steps), bean.getStep()));
				holder.tv_kcal.setText(PublicUtil.formatString(ResLoader.String(getContext(), R.string.sport_format_consumeheat), kcal));
			} else {
				// Types above 1 show the sport name and consumedHeat instead of kcal, and the
				// content line becomes a duration.
				holder.tv_sport_type.setText(bean.getSportName());
				holder.tv_kcal.setText(PublicUtil.formatString(ResLoader.String(getContext(), R.string.sport_format_consumeheat), consumedHeat)); 
				String time = bean.getTime();
				if (StringUtil.pureNum(time)) {
					// The time string is read as a count of seconds; for example 125 gives min 2
					// and remain 5, so the text is "2min" then "5秒".
					int sec = StringUtil.StrTrimInt(time);
					int min = sec / 60;
					int remain = sec % 60;
					StringBuilder stBuilder = new StringBuilder();
					// Zero parts are left out: 120 seconds prints only "2min", and 45 seconds
					// prints only the seconds part.
					if (min > 0)
						stBuilder.append(min).append("min");
					if (remain > 0)
						stBuilder.append(remain).append("秒");
					// Only when both parts are zero, that is sec is 0, is the builder still empty,
					// so this prints "0秒" instead of an empty label.
					if (stBuilder.length() == 0)
						stBuilder.append(sec).append("秒");
					holder.tv_content.setText(stBuilder.toString());
					stBuilder.setLength(0);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the five child views of one inflated layout_sport_list row so getView does not search
	 * the view tree for each bind.
	 */
	private class ValueHolder {
		private TextView tv_sport_type;
		private TextView tv_content;
		private TextView tv_time;
		private ImageView img_xiaomi;
		private TextView tv_kcal;
	}
}
