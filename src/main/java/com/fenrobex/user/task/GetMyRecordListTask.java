/*
 * Fetches one page of the logged-in patient's records and returns them as RecordBean items under
 * "list". doInBackground delegates to the request method, which logs and posts a JSON body with
 * actId, patientId, userType and page. It checks success via the Gson-parsed RespBean envelope,
 * then re-parses the same reply with org.json to extract recordList. The page is fixed when the
 * task is built.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.RecordBean;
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
 * 类描述：我的记录
 */
public class GetMyRecordListTask extends BaseAsyncTask<String, Void, DDResult> {
    /**
     * Passed through unchanged as the "page" field.
     */
    private int page;

    public GetMyRecordListTask(int page) {
        this.page = page;
    }

    /**
     * The result is NETWORK_ERROR for a null reply, API_INTERFACE for a null or failed envelope,
     * ERROR for any exception, and otherwise NONE with the list.
     */
    private DDResult do_get_record_list_request() {
        DDResult ret = null;
        Gson gson;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 30500);
            // Read from DataModule when the task runs.
            obj.put("patientId", DataModule.getInstance().getLoginedUserId());
            obj.put("userType", 1);
            obj.put("page", page);
            MyUtils.showLog(" GetMyRecords " + obj.toString());
            String server_http = "https://api.app-server.example/s";
            String binary = HttpHelper.http_post(server_http, obj.toString());
            if (binary == null) {
                // 网络异常
                ret = DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog(binary);
                gson = new Gson();
                // Gson reads only the envelope here; the list is parsed separately from the same
                // text.
                RespBean bean = gson.fromJson(binary, RespBean.class);
                if (bean == null) {
                    // 接口异常
                    ret = DDResult.makeResult(RetError.API_INTERFACE);
                } else {
                    if (bean.isSuccess()) {
                        ret = DDResult.makeResult(RetError.NONE);
                        ArrayList<Parcelable> data = new ArrayList<Parcelable>();
                        JSONObject jObject = new JSONObject(binary);
                        // An absent recordList on success still yields NONE with an empty list.
                        if (jObject.has("recordList")) {
                            JSONArray jsonArray = jObject
                                    .getJSONArray("recordList");
                            if (jsonArray != null) {
                                // TypeToken keeps ArrayList<RecordBean> past erasure, so Gson
                                // builds RecordBean items.
                                Type type = new TypeToken<ArrayList<RecordBean>>() {
                                }.getType();
                                List<RecordBean> temp = gson.fromJson(
                                        jsonArray.toString(), type);
                                if (temp != null) {
                                    data.addAll(temp);
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", data);
                        ret.setBundle(bundle);
                        // The server message is kept alongside a successful result.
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
            // Anything thrown outside the inner try becomes ERROR with a null message.
            ret = DDResult.makeResult(RetError.ERROR, null);
        }
        return ret;
    }
}
