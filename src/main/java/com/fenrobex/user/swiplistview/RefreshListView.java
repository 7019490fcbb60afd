/*
 * ListView subclass with only the code and XML-inflation constructors. It adds no behaviour, so it
 * lays out and scrolls exactly as a ListView.
 */
package com.fenrobex.user.swiplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the older group screens, refreshed by pulling down and loading more at its end
 * (OnRefreshListener).
 */
public class RefreshListView extends ListView {

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
