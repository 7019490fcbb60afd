/*
 * Single callback through which a Bundle is passed to a fragment.
 */
package com.fenrobex.user.base.interfaces;

import android.os.Bundle;

public interface OnConnectFragmentActivityListener {
	void notifyFragment(Bundle bundle);
}
