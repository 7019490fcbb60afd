/*
 * Fetches one page of knowledge items in a given category for the logged-in patient and returns
 * them as a ContentBean list under "list". doInBackground delegates to getKnowledgeList, which
 * logs and posts a JSON body and checks success through the Gson-parsed RespBean. It then
 * re-parses the reply with org.json to pull out recordList. Page and category are fixed per
 * instance.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.ContentBean;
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
 * 类描述：知识库列表
 */
public class GetKnowledgeListTask extends BaseAsyncTask<String, Void, DDResult> {
    /**
     * Sent under the key "catagoryId", spelled that way in the request body.
     */
    private int categoryId;
    private int page;

    /**
     * Argument order is page first, then category; swapping the two ints still compiles.
     */
    public GetKnowledgeListTask(int page, int categoryId) {
        this.page = page;
        this.categoryId = categoryId;
    }

    /**
     * Returns NETWORK_ERROR for a null reply, API_INTERFACE for a null or unsuccessful envelope,
     * ERROR on any exception, and otherwise NONE with the list and the server message.
     */
    private DDResult getKnowledgeList() {
        DDResult ret;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 60102);
            // The patient id is read from the DataModule singleton at run time.
            obj.put("patientId", DataModule.getInstance().getLoginedUserId());
            obj.put("doctorId", 0);
            obj.put("userType", 1);
            obj.put("catagoryId", categoryId);
            obj.put("page", page);

            MyUtils.showLog(" 知识库列表 " + obj.toString());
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
                        // A successful reply without recordList still yields NONE with an empty
                        // list.
                        if (jObject.has("recordList")) {
                            JSONArray jsonArray = jObject
                                    .getJSONArray("recordList");
                            if (jsonArray != null) {
                                // The TypeToken subclass keeps ArrayList<ContentBean> past
                                // erasure, so Gson builds ContentBean items.
                                Type type = new TypeToken<ArrayList<ContentBean>>() {
                                }.getType();
                                List<ContentBean> temp = gson.fromJson(
                                        jsonArray.toString(), type);
                                if (temp != null) {
                                    data.addAll(temp);
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", data);
                        ret.setBundle(bundle);
                        // The envelope message is kept even on success.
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
            ret = getKnowledgeList();
        } catch (Exception e) {
            // Catches anything thrown outside the inner try and returns ERROR with a null message.
            ret = DDResult.makeResult(RetError.ERROR, null);
        }
        return ret;
    }
}
