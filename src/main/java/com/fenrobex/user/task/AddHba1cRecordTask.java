/*
 * Posts one ProteinBean, under the "protein" key, for the logged-in patient and reports the
 * outcome as a RetError rather than a DDResult. doInBackground passes a fresh RespBean to
 * addHba1cRecord, which fills it from the parsed reply through copyFrom. Afterwards the caller's
 * bean holds the server's success flag and errMsg. An exception inside the helper yields ERROR,
 * while one in doInBackground leaves the last assigned result in place.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.ProteinBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddHba1cRecordTask extends BaseAsyncTask<String, Void, RetError> {
    
    private ProteinBean proteinBean;

    public AddHba1cRecordTask(ProteinBean proteinBean) {
        this.proteinBean = proteinBean;
    }

    @Override
    protected RetError doInBackground(String... paramName) {
        RetError result = RetError.ERROR;
        try {
            RespBean bean = new RespBean();
            result = addHba1cRecord(bean);
            // The bean is re-checked only after a NONE result; any other result from the helper is
            // returned unchanged.
            if (result == RetError.NONE) {
                if (bean.isSuccess()) {
                    result = RetError.NONE;
                } else {
                    result = RetError.API_INTERFACE;
                    result.setErrorMessage(bean.errMsg);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private RetError addHba1cRecord(RespBean bean) {
        RetError result = RetError.ERROR;
        try {
            Gson gson = new Gson();
            JSONObject sub_json = new JSONObject();
            sub_json.put("actId", 21002);
            sub_json.put("patientId", DataModule.getInstance()
                    .getLoginedUserId());
            sub_json.put("protein", gson.toJson(proteinBean));
            String response = HttpHelper.http_post("http://backend.example/s",
                    sub_json.toString());
            // A null reply and an empty reply both map to NETWORK_ERROR.
            if (TextUtils.isEmpty(response)) {
                result = RetError.NETWORK_ERROR;
            } else {
                MyUtils.showLog("添加糖化血红蛋白记录  " + response);
                RespBean respBean = gson.fromJson(response, RespBean.class);
                if (respBean == null) {
                    result = RetError.API_INTERFACE;
                } else {
                    // Copying into the caller's bean is how the server reply reaches
                    // doInBackground, because the helper returns only a RetError.
                    bean.copyFrom(respBean);
                    if (bean.isSuccess()) {
                        result = RetError.NONE;
                    } else {
                        // A server-side rejection is reported as SERVER_ERROR carrying the
                        // server's errMsg.
                        RetError.SERVER_ERROR.setErrorMessage(bean.getErrMsg());
                        result = RetError.SERVER_ERROR;
                    }
                }
            }
        } catch (Exception e) {
            result = RetError.ERROR;
        }
        return result;
    }

}
