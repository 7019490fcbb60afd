/*
 * Reports a result to an activity as request key, integer argument and Bundle.
 */
package com.fenrobex.user.base.interfaces;

import android.os.Bundle;

/**
 * 通知界面的结果回调接口
 */
public interface OnNotifyActviityListener {

	void notifyActivity(int requestKey, int msgArg1, Bundle data);
}
