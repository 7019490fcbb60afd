/*
 * Runs as a started service that cannot be bound. onStartCommand reads the list, sends one request
 * and returns, and one of the HTTP callbacks later finishes the work and always stops the service.
 * The list field is shared between the start and the callbacks, so a second start before the reply
 * replaces it, and the callbacks then act on the newer list.
 */
package com.fenrobex.user.module.device.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.device.activity.luoshi.SynBSResultActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarListBatchUploadRequestBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;
import com.rh.android.network_common.Interface.IHttpCallBack;

import java.util.ArrayList;

/**
 * Uploads the readings imported from a meter ("recordList", a list of SugarValueBean) in one
 * batch. On success the newest reading's time is kept and no readings remain, so the next import
 * starts after it; on failure the result screen offers to send the same list again.
 */
public class BatchUploadService extends Service implements IHttpCallBack {

    private ArrayList<SugarValueBean> list;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like a missing list. The cast is unchecked, so the extra must
        // really be an ArrayList of SugarValueBean.
        list = intent == null ? null : (ArrayList<SugarValueBean>) intent.getSerializableExtra("recordList");
        // With nothing to import, the service stops at once and no request is sent.
        if (list == null || list.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DoSugarListBatchUploadRequestBean request = new DoSugarListBatchUploadRequestBean(list);
        // 20211 is the tag the callbacks check, as in SynBSRecordActivity's single upload.
        RequestAPIUtil.requestAPI(this, this, request, CommonResponseBean.class, false, Integer.valueOf(20211));
        // Because of START_NOT_STICKY, the system does not restart the service if the process dies
        // before the reply, so the upload is not retried on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onStartCallBack(String sign) {
    }

    @Override
    public void onCancelCallBack(String sign) {
        // A cancelled request ends the service without touching the saved sync state or showing
        // anything.
        stopSelf();
    }

    @Override
    public <T> void onSuccessCallBack(T info, String sign) {
        // Only replies tagged with 20211 update the sync state; any other reply just stops the
        // service.
        if (sign.endsWith(String.valueOf(20211))) {
            // Times are compared as strings, so the largest one wins only when all share one
            // fixed-width format. For example, "10:05" beats "09:59", but "9:59" would beat
            // "10:05". Null times are skipped, and if all are null, newest stays empty and is
            // stored that way.
            String newest = "";
            for (SugarValueBean bean : list) {
                if (bean.getTime() != null && bean.getTime().compareTo(newest) > 0) {
                    newest = bean.getTime();
                }
            }
            // Only this success branch writes these three values, so a failed upload leaves the
            // previous newest time in place for the next import.
            SugarUtil.setOTGSearchedState(true);
            SugarUtil.setGluACCU_Remain(0);
            SugarUtil.setGluACCU_TIME(newest);
            // The reading count fills the format argument of the success message.
            ToastUtil.showToast(getString(R.string.otg_upload_success, list.size()));
            MyUtil.showLog("BatchUploadService uploaded " + list.size() + " readings, newest " + newest);
        }
        // Stops on every reply, tagged or not, so the service never outlives its single request.
        stopSelf();
    }

    @Override
    public void onFailureCallBack(String info, String sign) {
        // When the tagged request fails, the result screen opens with the error text and a retry
        // label. Any other failure only stops the service.
        if (sign.endsWith(String.valueOf(20211))) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.otg_data_error));
            bundle.putString("errMsg", info);
            bundle.putString("tryAgain", getString(R.string.otg_upload_again));
            // ArrayList is Serializable, so the very list that was sent can ride in the Bundle for
            // the retry.
            bundle.putSerializable("data", list);
            Intent intent = new Intent(this, SynBSResultActivity.class);
            // The screen receives everything nested in one Bundle under the extra "data".
            intent.putExtra("data", bundle);
            // NEW_TASK is needed because a Service context has no activity task to start into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
}
