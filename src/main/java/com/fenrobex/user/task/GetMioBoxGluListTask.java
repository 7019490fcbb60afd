/*
 * Fetches a list of Mio glucose meter devices and returns them as MioGlucoseMeterBean items under
 * "list". The request body holds only actId, with no patient or paging fields. doInBackground
 * delegates to getMioBoxList, which checks the Gson-parsed RespBean envelope and re-parses the
 * reply with org.json to pull out recordList.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.MioGlucoseMeterBean;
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
 * 类描述：获取米盒(mio血糖仪)列表
 */
public class GetMioBoxGluListTask extends BaseAsyncTask<String, Void, DDResult> {
    /**
     * Gives NETWORK_ERROR on a null reply, API_INTERFACE on a null or failed envelope, ERROR on
     * any exception, and otherwise NONE with the list and the server message.
     */
    private DDResult getMioBoxList() {
        DDResult ret;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 10501);
            // Logs the outgoing body here, then the reply after it arrives.
            MyUtils.showLog(obj.toString());
            String server_http = "https://api.app-server.example/s";
            String binary = HttpHelper.http_post(server_http, obj.toString());
            if (binary == null) {
                // 网络异常
                ret = DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog(binary);
                Gson gson = new Gson();
                RespBean bean = gson.fromJson(binary, RespBean.class);
                if (bean == null) {
                    // 接口异常
                    ret = DDResult.makeResult(RetError.API_INTERFACE);
                } else {
                    if (bean.isSuccess()) {
                        ret = DDResult.makeResult(RetError.NONE);
                        ArrayList<Parcelable> data = new ArrayList<Parcelable>();
                        JSONObject jObject = new JSONObject(binary);
                        // A missing recordList on success yields NONE with an empty list.
                        if (jObject.has("recordList")) {
                            JSONArray jsonArray = jObject
                                    .getJSONArray("recordList");
                            if (jsonArray != null) {
                                // TypeToken keeps the ArrayList<MioGlucoseMeterBean> element type
                                // past erasure for Gson.
                                Type type = new TypeToken<ArrayList<MioGlucoseMeterBean>>() {
                                }.getType();
                                List<MioGlucoseMeterBean> temp = gson.fromJson(
                                        jsonArray.toString(), type);
                                if (temp != null) {
                                    data.addAll(temp);
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", data);
                        // The bundle is set even for an empty list, so "list" is present after
                        // every NONE result.
                        ret.setBundle(bundle);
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
            ret = getMioBoxList();
        } catch (Exception e) {
            // Catches anything the inner method lets through and returns ERROR.
            ret = DDResult.makeResult(RetError.ERROR);
        }
        return ret;
    }

}
