/*
 * Loads the knowledge-base category list for the logged-in patient and returns it in a DDResult
 * under "list". doInBackground delegates to getKnowledegCatagory, which logs and posts a fixed
 * JSON body with no paging and checks the Gson-parsed RespBean envelope. It then re-parses the
 * same text with org.json to turn recordList into CatagoryBean items. Failures are reported as a
 * RetError rather than thrown.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.CatagoryBean;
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
 * 类描述：获取知识库目录
 */
public class GetKnowledegCategoryTask extends BaseAsyncTask<String, Void, DDResult> {
    /**
     * Builds the request without a page field, so every call sends the same body apart from the
     * current patient id.
     */
    private DDResult getKnowledegCatagory() {
        DDResult ret;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 10201);
            obj.put("userType", 1);
            obj.put("patientId", DataModule.getInstance().getLoginedUserId());
            obj.put("doctorId", 0);

            MyUtils.showLog(" 获取知识库目录 " + obj.toString());
            String server_http = "https://api.app-server.example/s";
            String binary = HttpHelper.http_post(server_http, obj.toString());
            if (binary == null) {
                // 网络异常
                ret = DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog(binary);
                Gson gson = new Gson();
                // Gson here only reads the envelope, meaning the success flag and message; the
                // list itself is parsed separately below.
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
                        // list rather than an error.
                        if (jObject.has("recordList")) {
                            JSONArray jsonArray = jObject
                                    .getJSONArray("recordList");
                            if (jsonArray != null) {
                                // TypeToken captures ArrayList<CatagoryBean> so the generic
                                // element type survives erasure.
                                Type type = new TypeToken<ArrayList<CatagoryBean>>() {
                                }.getType();
                                List<CatagoryBean> temp = gson.fromJson(
                                        jsonArray.toString(), type);
                                if (temp != null) {
                                    data.addAll(temp);
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        // Key "list" is what callers read back; the list may be empty, but the
                        // bundle is set on every successful reply.
                        bundle.putParcelableArrayList("list", data);
                        ret.setBundle(bundle);
                        ret.setErrorMessage(bean.getErrMsg());
                    } else {
                        // A server-reported failure carries the server's message in the result.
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
            ret = getKnowledegCatagory();
        } catch (Exception e) {
            // Catches anything thrown outside the inner try and turns it into ERROR.
            ret = DDResult.makeResult(RetError.ERROR);
        }
        return ret;
    }
}
