/*
 * Lists food records picked for adding, each with a name, a calorie-and-amount line and a clear
 * icon that hands that row's FoodRecordBean to the registered ItemClickListener. The adapter keeps
 * the very list passed to its constructor, not a copy, so count and rows follow that list's
 * current contents.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;

import java.util.List;

public class FoodAddAdapter extends BaseAdapter {
	
	private List<FoodRecordBean> list;
	private Context mContext;
	
	protected ItemClickListener listener;

	/**
	 * Receives the clear-icon tap; setListener must be called before any row is tapped, because
	 * the click handler calls the listener directly.
	 */
	public interface ItemClickListener{
		void onClick(FoodRecordBean bean);
	}


	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public FoodAddAdapter(Context context, List<FoodRecordBean> list) {
		this.list = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_add_food, null);
			holder.clearIv = (ImageView) convertView.findViewById(R.id.clearIv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.docTv = (TextView) convertView.findViewById(R.id.docTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTv.setText(list.get(position).getName());
		// The summary takes one of three forms: with an amount, "120千卡/100克" (kcal per grams);
		// with only a calorie, "120千卡"; otherwise "未输入热量", meaning no calorie entered. An amount
		// wins even when the calorie is empty.
		if (!TextUtils.isEmpty(list.get(position).getAmount())) {
			holder.docTv.setText(list.get(position).getCalorie() + "千卡/" + list.get(position).getAmount() + "克");
		} else if (!TextUtils.isEmpty(list.get(position).getCalorie())) {
			holder.docTv.setText(list.get(position).getCalorie() + "千卡");
		}else{
			holder.docTv.setText("未输入热量");
		}

		// The click handler is rebound on every bind so a recycled row reports its current item,
		// not the one it was first built for.
		holder.clearIv.setOnClickListener(view -> listener.onClick(list.get(position)));
		return convertView;
	}
	
	/**
	 * view holder
	 */
	static class ViewHolder {
		ImageView clearIv;
		TextView nameTv;
		TextView docTv;
	}
}
