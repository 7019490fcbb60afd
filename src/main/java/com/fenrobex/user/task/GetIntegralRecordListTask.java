/*
 * Fetches one page of the logged-in patient's point records and returns them in a DDResult.
 * doInBackground ignores its arguments and calls the request method. That method posts a JSON body
 * and reads the reply twice: first with Gson into RespBean for the success flag and message, then
 * with org.json to extract recordList. The page is fixed at construction, so each page needs a new
 * task.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.PointBean;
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
 * 类描述：拿到积分
 */
public class GetIntegralRecordListTask extends BaseAsyncTask<String, Void, DDResult> {
    private int page;

    public GetIntegralRecordListTask(int page) {
        this.page = page;
    }

    /**
     * Yields NETWORK_ERROR when the post returns null, API_INTERFACE when the envelope is null or
     * not successful, ERROR on any exception, and otherwise NONE with a "list" bundle.
     */
    private DDResult do_get_integralRecord_list_request() {
        DDResult ret = null;
        Gson gson;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 10302);
            // Read from the DataModule singleton when the task runs, not when it is built.
            obj.put("patientId", DataModule.getInstance().getLoginedUserId());
            obj.put("page", page);
            obj.put("doctorId", 0);
            obj.put("userType", 1);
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
                        // A successful reply without recordList still gives NONE with an empty
                        // list.
                        if (jObject.has("recordList")) {
                            JSONArray jsonArray = jObject
                                    .getJSONArray("recordList");
                            if (jsonArray != null) {
                                // The anonymous TypeToken subclass keeps the generic element type
                                // past erasure, so Gson builds PointBean items.
                                Type type = new TypeToken<ArrayList<PointBean>>() {
                                }.getType();
                                List<PointBean> temp = gson.fromJson(
                                        jsonArray.toString(), type);
                                if (temp != null) {
                                    data.addAll(temp);
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", data);
                        ret.setBundle(bundle);
                        // Copied even on success, so a NONE result may carry a server message.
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
            ret = do_get_integralRecord_list_request();
        } catch (Exception e) {
            // Any exception that escapes the request method becomes a plain ERROR result.
            ret = DDResult.makeResult(RetError.ERROR, null);
        }
        return ret;
    }
}
