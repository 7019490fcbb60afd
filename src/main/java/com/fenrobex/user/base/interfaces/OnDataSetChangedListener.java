/*
 * Two callbacks: three Bundles when data changes, one Bundle to refresh the UI.
 */
package com.fenrobex.user.base.interfaces;

import android.os.Bundle;

public interface OnDataSetChangedListener {
	void onDataSetChaned(Bundle bundle1, Bundle bundle2, Bundle bundle3);
	
	void onRefreshUI(Bundle bundle);
}
