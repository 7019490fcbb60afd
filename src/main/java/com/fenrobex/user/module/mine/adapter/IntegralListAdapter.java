/*
 * Binds points records to a three-column row: a short date on the left, the operation in the
 * middle and the signed change in points on the right. Cached views are reused through
 * ValueHolder.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.ValueHolder;
import com.fenrobex.user.common.bean.PointBean;
import com.fenrobex.user.common.pub.TimeUtil;

/**
 * 积分明细列表
 *
 */
public class IntegralListAdapter extends BaseAdapter<PointBean> {

	public IntegralListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_record_item_nodelete, parent, false);
			holder = new ValueHolder();
			holder.tv_left = (TextView)convertView.findViewById(R.id.record_item_nodelete_tv_left);
			holder.tv_left.setVisibility(View.VISIBLE);
			holder.tv_middle = (TextView)convertView.findViewById(R.id.record_item_nodelete_tv_middle);
			holder.tv_middle.setVisibility(View.VISIBLE);
			holder.tv_right = (TextView)convertView.findViewById(R.id.record_item_nodelete_tv_right);
			holder.tv_right.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		}
		else holder = (ValueHolder) convertView.getTag();
		
		holder.tv_left.setText(TimeUtil.getInstance().changeDateFormat(dataList.get(position)
				.getTime(), "yyyy-MM-dd HH:mm:ss","MM/dd"));
		holder.tv_middle.setText(dataList.get(position).getOperation());
		Integer addValue = dataList.get(position).getAddValue();
		Integer reduceValue = dataList.get(position).getReduceValue();
		// A missing or zero addition with a present deduction shows a minus sign. Otherwise, a
		// missing or zero deduction with a present addition shows a plus sign. Examples: add 0 and
		// reduce 10 gives -10; add 20 and reduce null gives +20; both zero take the first branch
		// and give -0; both positive match neither branch.
		if((addValue==null||addValue==0)&&reduceValue!=null){
			holder.tv_right.setText(String.format("-%d", reduceValue));
		}else if((reduceValue==null||reduceValue==0)&&addValue!=null){
			holder.tv_right.setText(String.format("+%d", addValue));
		}
		return convertView;
	}
}
