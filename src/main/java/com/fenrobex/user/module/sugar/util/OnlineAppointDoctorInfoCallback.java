/*
 * Checks a name and phone entered for an online consultation before forwarding them to an
 * OnlineAppointDoctorListener; subclasses supply requestInfo.
 */
package com.fenrobex.user.module.sugar.util;

import android.text.TextUtils;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;

/**
 * 在线咨询信息填写回调
 */
public abstract  class OnlineAppointDoctorInfoCallback {

    private OnlineAppointDoctorListener appointDoctorListener;

    /**
     * Leaves the listener null, so valid input is dropped until setAppointDoctorListener is
     * called.
     */
    public OnlineAppointDoctorInfoCallback() {

    }

    public OnlineAppointDoctorInfoCallback(OnlineAppointDoctorListener listener) {
        appointDoctorListener = listener;
    }

   public abstract void requestInfo();

    public OnlineAppointDoctorListener getAppointDoctorListener() {
        return appointDoctorListener;
    }

    public void setAppointDoctorListener(OnlineAppointDoctorListener appointDoctorListener) {
        this.appointDoctorListener = appointDoctorListener;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: an empty name first, then a
     * phone that checkPhoneNumber rejects.
     */
    public void onInfoResponse(String name, String phone) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写姓名");
            return;
        }

        if (!StringUtil.checkPhoneNumber(phone)) {
            ToastUtil.showToast("请输入格式正确的手机号");
            return;
        }

        if (appointDoctorListener != null)
            appointDoctorListener.onInfoResponse(name, phone);
    }
}
