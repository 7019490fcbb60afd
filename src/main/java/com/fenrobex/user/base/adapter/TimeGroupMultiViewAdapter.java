/*
 * Base list adapter for date-grouped records whose rows are either category headers or content
 * rows, chosen from each bean's layout type. Category rows, and positions with no item, are
 * reported as not enabled, so only content rows respond to selection. addItems drops a leading
 * record that repeats the date of the last stored record, then passes the page on to the base
 * adapter. The context is held through a weak reference, and the base adapter's context is the
 * fallback.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class TimeGroupMultiViewAdapter<T extends BaseTimeGroupRecordBean> extends BaseAdapter<T> {

	protected WeakReference<Context> mContextRef = null;

	public TimeGroupMultiViewAdapter(Context context) {
		super(context);
		mContextRef = new WeakReference<Context>(context);
	}	
	
	@SuppressWarnings("unchecked")
	@Override
	public void addItems(List<T> list) {
		// 因為pullToRefresh 如果要重新刷新某一天的饮食记录，把今天的时间也重新load下來，就会有两个“今天”类型的item 重复
		if(!CheckUtil.isEmpty(dataList) && !CheckUtil.isEmpty(list)) {
			// Only the last stored item and the first incoming item are compared. For example, if
			// both dates are equal, one element is removed from the caller's own list, because the
			// list is changed in place.
			String lastday = dataList.get(dataList.size() - 1).getRecordDate();
			String newDay = list.get(0).getRecordDate();
			if(lastday != null && newDay != null && lastday.equals(newDay)) {
				list.remove(0);
			}
		} 
		super.addItems(list);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each position instead of treating every
		// row as clickable.
		return false;
	} 

	@Override
	public int getViewTypeCount() {
		// Type_Title 记录分类项, Type_Content 记录内容項
		return 2;
	}  

	@Override
	public int getItemViewType(int position) {
		T obj = getItem(position);
		if(obj != null) {
			// The enum ordinal is used as the view type, so every ordinal used must stay below
			// getViewTypeCount's 2.
			return obj.getLayoutType().ordinal();
		}
		// A missing item falls back to the category view type.
		return RecordLayoutType.TYPE_CATEGORY.ordinal();
	}
 
	@Override
	public boolean isEnabled(int position) {
		super.isEnabled(position);
		T obj = getItem(position);
		return !(obj == null || RecordLayoutType.TYPE_CATEGORY == obj.getLayoutType());
	}

	@Override
	public Context getContext() {
		// The weak reference may have been cleared, and in that case the base adapter's context is
		// returned instead.
		Context context = mContextRef.get();
		if(context == null) {
			context =  super.getContext();
		} 
		return context;
	}
}
