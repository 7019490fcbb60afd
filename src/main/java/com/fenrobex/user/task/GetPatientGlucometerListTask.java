/*
 * Looks up the glucose meters listed for the logged-in patient and returns them as
 * PatientGlucometerBean items under "list". doInBackground delegates to the request method, which
 * posts actId and patientId without paging and checks the Gson-parsed RespBean envelope. It then
 * re-parses the reply with org.json to extract recordList.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：查询患者血糖仪列表
 */
public class GetPatientGlucometerListTask extends BaseAsyncTask<String, Void, DDResult> {
    /**
     * 获取我的血糖仪
     */
    private DDResult do_get_record_list_request() {
        // Ends as NETWORK_ERROR for a null reply, API_INTERFACE for a null or failed envelope,
        // ERROR for any exception, and otherwise NONE with the list.
        DDResult ret = null;
        Gson gson;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 20210);
            // No page field is sent; the reply's whole recordList is taken in one call.
            obj.put("patientId", DataModule.getInstance().getLoginedUserId());
            // Logs the outgoing body here and, below, the raw reply.
            MyUtils.showLog(" GetMyRecords " + obj.toString());
            String server_http = "https://api.app-server.example/s";
            String binary = HttpHelper.http_post(server_http, obj.toString());
            if (binary == null) {
                // 网络异常
                ret = DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog(binary);
                gson = new Gson();
                RespBean bean = gson.fromJson(binary, RespBean.class);
                if (bean == null) {
                    // 接口异常
                    ret = DDResult.makeResult(RetError.API_INTERFACE);
                } else {
                    if (bean.isSuccess()) {
                        ret = DDResult.makeResult(RetError.NONE);
                        ArrayList<Parcelable> data = new ArrayList<Parcelable>();
                        JSONObject jObject = new JSONObject(binary);
                        // A successful reply without recordList gives NONE with an empty list.
                        if (jObject.has("recordList")) {
                            JSONArray jsonArray = jObject
                                    .getJSONArray("recordList");
                            if (jsonArray != null) {
                                // The TypeToken subclass keeps the generic element type, so Gson
                                // deserializes PatientGlucometerBean objects.
                                Type type = new TypeToken<ArrayList<PatientGlucometerBean>>() {
                                }.getType();
                                List<PatientGlucometerBean> temp = gson.fromJson(
                                        jsonArray.toString(), type);
                                if (temp != null) {
                                    data.addAll(temp);
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", data);
                        // The bundle is attached even when empty, so "list" is present after every
                        // NONE result.
                        ret.setBundle(bundle);
                        // The server message is copied onto the successful result too.
                        ret.setErrorMessage(bean.getErrMsg());
                    } else {
                        ret = DDResult.makeResult(RetError.API_INTERFACE,
                                bean.getErrMsg());
                    }
                }
            }

        } catch (Exception e) {
            ret = DDResult.makeResult(RetError.ERROR);
        }

        return ret;
    }

    @Override
    protected DDResult doInBackground(String... args) {
        DDResult ret;
        try {
            ret = do_get_record_list_request();
        } catch (Exception e) {
            // The outer catch returns ERROR with a null message for anything the inner method lets
            // through.
            ret = DDResult.makeResult(RetError.ERROR, null);
        }
        return ret;
    }
}
