/*
 * Makes a ListView as tall as all of its rows, so it can sit inside a ScrollView, which then does
 * all the scrolling.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在scrollview中显示LIstView
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 在scrollview中显示ListView
		// The top two bits hold the mode, so the size is shifted down by 2 to fit. AT_MOST with a
		// huge size makes every row measured, giving the full height inside a ScrollView.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
			MeasureSpec.AT_MOST);
		// The width spec passes through unchanged. Only the parent's height limit is replaced, so
		// the view always asks for its full content height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
