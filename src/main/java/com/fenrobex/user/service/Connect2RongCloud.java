/*
 * A short-lived started service that opens the RongCloud IM connection with the token stored in
 * MyProfile. It logs the outcome and stops itself on both success and error, and it offers no
 * binding.
 */
package com.fenrobex.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenrobex.user.data.MyProfile;
import com.fenrobex.utils.MyUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 连接融云：connects to the RongCloud IM server with the token the app server gave the logged-in
 * user, then stops. Started after the token was fetched.
 */
public class Connect2RongCloud extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String token = MyProfile.getRYToken();
		MyUtils.showLog("Connect2RongCloud", "token " + token);
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				MyUtils.showLog("Connect2RongCloud", "融云连接成功 " + userId);
				// stopSelf with this startId ends the service only if no newer start request has
				// arrived, so an overlapping start is not cut short.
				stopSelf(startId);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				MyUtils.showLog("Connect2RongCloud", "融云连接失败 " + errorCode);
				stopSelf(startId);
			}
		});
		// If the system kills the service before a callback fires, it is not restarted, and that
		// connection attempt is dropped.
		return START_NOT_STICKY;
	}
}
