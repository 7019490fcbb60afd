/*
 * Lets older callers open the shared picture viewer with their own extras. Before super.initData
 * runs, the "url" list is copied to "data" unless a caller has already set "data"; "current" is
 * passed on unchanged.
 */
package com.fenrobex.component;

import android.content.Intent;

/**
 * The picture viewer as the older screens open it: the picture addresses come as a list under
 * "url" and the first one to show under "current".
 */
public class PhotoViewActivity extends com.fenrobex.user.module.pub.activity.PhotoViewActivity {

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (!intent.hasExtra("data")) {
			intent.putStringArrayListExtra("data", intent.getStringArrayListExtra("url"));
		}
		super.initData();
	}
}
