/*
 * Binds a list of doctor search results, one row each with photo, name, level, description,
 * hospital and average score. getView reuses a holder kept in the row's tag and fills it from the
 * DoctorBean at that position. The photo placeholder is chosen by sex, and a zero score is shown
 * as a full 5.0.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;

import java.text.DecimalFormat;

/**
 * 问医生搜索
 */
public class DoctorsAdapter extends BaseAdapter<DoctorBean> {

	public DoctorsAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DoctorBean bean=dataList.get(position);
		ValueHolder valueHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_doctors_item, parent, false);
			valueHolder = new ValueHolder();
			valueHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			valueHolder.tv_unread = (TextView) convertView
					.findViewById(R.id.tv_unread);
			// Hidden once, when the row is created; getView never shows it again.
			valueHolder.tv_unread.setVisibility(View.GONE);
			valueHolder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			valueHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
			valueHolder.tv_score = (TextView) convertView
					.findViewById(R.id.tv_score);
			valueHolder.tv_hospital = (TextView) convertView
					.findViewById(R.id.tv_hospital);
			valueHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
			convertView.setTag(valueHolder);
		} else {
			valueHolder = (ValueHolder) convertView.getTag();
		}
		
		valueHolder.tv_name.setText(bean.getName());
		valueHolder.tv_level.setText(bean.getLevel());
		valueHolder.tv_describe.setText(bean.getDesc());
		valueHolder.tv_hospital.setText(StringUtil.StrTrim(bean.getHospital()));
		
		Float aver = StringUtil.StrTrimFloat(bean.getAverscore());
		// A score that converts to 0 is displayed as "5.0分" instead of "0.0分".
		if( aver.floatValue() == 0 ){
			valueHolder.tv_score.setText("5.0分");
		}else {
			// "###0.0" always gives exactly one decimal and at least one integer digit, so 4
			// becomes "4.0" and 12.34 becomes "12.3".
			DecimalFormat decimalformat = new DecimalFormat("###0.0");  
			String scoreStr = decimalformat.format(aver);  
			valueHolder.tv_score.setText(scoreStr + "分");
		}
		
		int defaultImageId;
		String sex = dataList.get(position).getSex();
		// Sex "1" selects the woman doctor placeholder; any other value, including null, selects
		// the man doctor placeholder, because "1".equals does not throw on null.
		if ("1".equals(sex)) {
			defaultImageId = R.drawable.default_head_woman_doctor;
		} else {
			defaultImageId = R.drawable.default_head_man_doctor;
		}
		String url = WAPI.urlFormatRemote(dataList.get(position).getImage());
		ImageLoaderUtil.displayRoundedCorner(url, valueHolder.photo, 150, defaultImageId);
		
		return convertView;
	}

	private class ValueHolder {
		private TextView tv_name;
		private TextView tv_unread;
		private TextView tv_level;
		private TextView tv_describe;
		private TextView tv_score;
		private TextView tv_hospital;
		private ImageView photo;
	}


}
