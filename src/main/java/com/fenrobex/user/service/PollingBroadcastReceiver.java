/*
 * Restarts PollingService when a clock tick, screen change or unlock broadcast arrives, but only
 * while a user is logged in and the service is not already running, so reminders keep being
 * checked.
 */
package com.fenrobex.user.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.config.AppBuildConfig;
import com.fenrobex.user.data.DataModule;

public class PollingBroadcastReceiver extends BroadcastReceiver {
	private boolean isServiceRunning = false;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())
				|| Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
				|| Intent.ACTION_SCREEN_ON.equals(intent.getAction())
				|| Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			// A user id of 0 means no one is logged in, and then nothing is started.
			if (DataModule.getInstance().getLoginedUserId() != 0) {
				ActivityManager manager = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				isServiceRunning = false;
				// The service is detected by comparing each running service's class name with
				// PollingService's fully qualified name.
				for (ActivityManager.RunningServiceInfo service : manager
						.getRunningServices(Integer.MAX_VALUE)) {
					if ("com.fenrobex.user.service.PollingService"
							.equals(service.service.getClassName())) {
						isServiceRunning = true;
						break;
					}
				}
				if (!isServiceRunning) {
					Intent i = new Intent();
					// Records which action triggered the start, stored under BUNDLEKEY.
					i.putExtra(AppBuildConfig.BUNDLEKEY,
							intent == null ? "intent is null" : intent
									.getAction() == null ? "intent.getAction is null"
									: "intent.getAction is "
											+ intent.getAction());
					i.setClass(context, PollingService.class);
					context.startService(i);
				}
			}
		}
	}

}
