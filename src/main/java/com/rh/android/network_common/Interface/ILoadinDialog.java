/*
 * NetworkConstant.getDialog supplies the instance that BaseManagment shows before a request and
 * dismisses on the main thread when the request ends.
 */
package com.rh.android.network_common.Interface;

import android.app.Activity;

/**
 * Loading indicator shown over an activity while a request runs.
 */
public interface ILoadinDialog {

    void showDialog(Activity activity);

    void showDialog(Activity activity, String msg);

    void dismissDialog(Activity activity);

    boolean isShow();
}
