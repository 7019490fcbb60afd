/*
 * Holder base for content rows in date-grouped lists. The divider under a row shows only when the
 * next item exists and is not a category header, so the last row of each group, and of the whole
 * list, has no divider. Subclasses supply the lookup of items by position.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.view.View;

import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public abstract class TimeGroupItemViewHolder<T extends BaseTimeGroupRecordBean> extends BaseViewHolder {

	protected View divider;// 条目之间的分割线，下一项为分类项时隐藏

	protected void showDivider(int position) {
		T dateValueBean = getItemAtPosition(position + 1);
		if(dateValueBean != null && dateValueBean.getLayoutType() != RecordLayoutType.TYPE_CATEGORY){
			divider.setVisibility(View.VISIBLE);
		}else {
			divider.setVisibility(View.GONE);
		}
	}

	public abstract T getItemAtPosition(int position);
}
