/*
 * RecyclerView adapter that adds nothing to its base class beyond passing the context up.
 */
package com.fenrobex.user.module.knowledge.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;

public class ArticleVideoListAdapter extends BaseRecyclerViewAdapter {

	public ArticleVideoListAdapter(Context context) {
		super(context);
	}
	
}
