/*
 * Subclass of the shared PullToRefreshView that declares its own header-refresh listener, typed on
 * this class, and adapts that listener to the parent's listener type.
 */
package com.fenrobex.user.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrobex.commonlib.view.PullToRefreshView;

/**
 * The older screens' pull-down refresh container: the shared PullToRefreshView, whose header
 * listener is handed this view.
 */
public class DDPullToRefreshView extends PullToRefreshView {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(DDPullToRefreshView view);
	}

	public DDPullToRefreshView(Context context) {
		super(context);
	}

	public DDPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		// The wrapper forwards this view rather than the parent-typed argument to the caller's
		// listener. A null listener is passed straight through, so clearing the listener still
		// reaches the parent.
		super.setOnHeaderRefreshListener(listener == null ? null : new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				listener.onHeaderRefresh(DDPullToRefreshView.this);
			}
		});
	}
}
