/*
 * Fetches one page of the logged-in patient's medication records and returns them as
 * MedicalRecordBean items under "list". doInBackground delegates to getMedicalRecord, which logs
 * and posts a small JSON body holding actId, patientId and page. It checks the Gson-parsed
 * RespBean envelope and then re-parses the reply with org.json to extract recordList. The page is
 * fixed per instance.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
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
 * 类描述：用药记录
 */
public class GetMedicalRecordTask extends BaseAsyncTask<String, Void, DDResult> {
    /**
     * Sent unchanged as the "page" field.
     */
    private int page;

    public GetMedicalRecordTask(int page) {
        this.page = page;
    }

    /**
     * Produces NETWORK_ERROR, API_INTERFACE for a null or unsuccessful envelope, ERROR for any
     * exception, or NONE with the list.
     */
    private DDResult getMedicalRecord() {
        DDResult ret = null;
        Gson gson;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 20301);
            obj.put("patientId", DataModule.getInstance().getLoginedUserId());
            // Unlike several sibling tasks, no doctorId or userType fields are sent.
            obj.put("page", page);
            MyUtils.showLog("用药首页   " + obj.toString());
            String server_http = "https://api.app-server.example/s";
            String binary = HttpHelper.http_post(server_http, obj.toString());
            if (binary == null) {
                // 网络异常
                ret = DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                // The reply body is not logged here, only the request above.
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
                        // A successful reply lacking recordList still gives NONE with an empty
                        // list.
                        if (jObject.has("recordList")) {
                            JSONArray jsonArray = jObject
                                    .getJSONArray("recordList");
                            if (jsonArray != null) {
                                // The anonymous TypeToken subclass preserves the generic element
                                // type, so Gson deserializes MedicalRecordBean objects.
                                Type type = new TypeToken<ArrayList<MedicalRecordBean>>() {
                                }.getType();
                                List<MedicalRecordBean> temp = gson.fromJson(
                                        jsonArray.toString(), type);
                                if (temp != null) {
                                    data.addAll(temp);
                                }
                            }
                        }
                        // The bundle is attached even when the list is empty, so callers can read
                        // "list" after every NONE result.
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", data);
                        ret.setBundle(bundle);
                        // The server message accompanies a successful result as well.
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
            ret = getMedicalRecord();
        } catch (Exception e) {
            // Outer catch for anything not handled inside; the result is ERROR.
            ret = DDResult.makeResult(RetError.ERROR);
        }
        return ret;
    }
}
