/*
 * Binds friend group rows to FriendGroupListBean items and adds nothing beyond a constructor that
 * hands the context to BaseAdapter.
 */
package com.fenrobex.user.adapter;

import android.content.Context;

import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.model.FriendGroupListBean;

/**
 * Adapter of the friend group list.
 */
public class FriendGroupListAdapter extends BaseAdapter<FriendGroupListBean> {

	public FriendGroupListAdapter(Context context) {
		super(context);
	}
}
