/*
 * Sends one discomfort entry for the logged-in patient to the backend in the background and
 * reports a DDResult. doInBackground only delegates to addDiscomfirtRecord and turns any escaping
 * exception into ERROR. The helper builds the request, posts it and maps the reply onto NONE,
 * NETWORK_ERROR, API_INTERFACE (with the server's message when there is one) or ERROR.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.TroubleBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddDiscomfirtRecordTask extends BaseAsyncTask<String, Void, DDResult> {
    
    private TroubleBean troubleBean;

    public AddDiscomfirtRecordTask(TroubleBean troubleBean) {
        super();
        this.troubleBean = troubleBean;
    }

    @Override
    protected DDResult doInBackground(String... paramName) {
        DDResult result = null;
        try {
            result = addDiscomfirtRecord();
        } catch (Exception e) {
            result = DDResult.makeResult(RetError.ERROR);
        }
        return result;
    }
    
    private DDResult addDiscomfirtRecord() {
        DDResult result = null;
        try {
            Gson gson = new Gson();
            JSONObject sub_json = new JSONObject();
            sub_json.put("actId", 20802);
            sub_json.put("patientId", DataModule.getInstance()
                    .getLoginedUserId());
            // The bean goes in as a Gson-produced string, so the server receives it string-encoded
            // inside the outer JSON.
            sub_json.put("trouble", gson.toJson(troubleBean));
            String response = HttpHelper.http_post("http://backend.example/s",
                    sub_json.toString());
            // An empty body is treated the same as no reply.
            if (TextUtils.isEmpty(response)) {
                result = DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog("添加不适记录  " + response);
                RespBean respBean = gson.fromJson(response, RespBean.class);
                // A null parse result, for example Gson reading a whitespace-only body, is an
                // interface error with no message. A parsed reply whose success flag is false
                // carries its errMsg instead.
                if (respBean != null) {
                    if (respBean.isSuccess()) {
                        result = DDResult.makeResult(RetError.NONE);
                    } else {
                        result = DDResult.makeResult(RetError.API_INTERFACE,respBean.getErrMsg());
                    }
                } else {
                    result = DDResult.makeResult(RetError.API_INTERFACE);
                }
            }
        } catch (Exception e) {
            result = DDResult.makeResult(RetError.ERROR);
        }
        return result;
    }

}
