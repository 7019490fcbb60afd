/*
 * BroadcastReceiver subclass; the system calls onReceive with the receiving context and the
 * delivered intent.
 */
package com.fenrobex.user.component.netim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NimMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
