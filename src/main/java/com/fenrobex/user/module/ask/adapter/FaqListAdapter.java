/*
 * Binds FaqBean items to rows that show each question's trimmed title and its time, formatted by
 * TimeUtil.formatReplyTime2.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.ask.bean.FaqBean;

public class FaqListAdapter extends BaseAdapter<FaqBean>{

	public FaqListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder tag = null;
		if (convertView == null) {
			// Inflated with the parent but not attached, so the row layout's own layout params are
			// applied.
			convertView = inflater.inflate(R.layout.layout_faq_list, parent, false);
			tag = new ValueHolder();
			tag.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			tag.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(tag);
		} else {
			tag = (ValueHolder) convertView.getTag();
		}
		FaqBean bean = dataList.get(position);
		tag.tv_question.setText(StringUtil.StrTrim(bean.getTitle()));
		// The time is read from dataList again rather than from bean, but both refer to the same
		// item.
		tag.tv_time.setText(TimeUtil.getInstance().formatReplyTime2(dataList.get(position).getTime()));
		return convertView;
	}
	
	/**
	 * Caches the two text views so that recycled rows skip the findViewById lookups.
	 */
	private class ValueHolder{
		/**问题*/
		private TextView tv_question,
		/**时间**/
		tv_time;
	}

}
