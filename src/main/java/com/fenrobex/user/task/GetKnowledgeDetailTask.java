/*
 * Fetches a single knowledge item by id and returns it as a Parcelable ContentBean under the
 * bundle key "data". doInBackground delegates to getKnowledge, which posts a JSON request
 * containing contentId and checks the Gson-parsed RespBean envelope. It then reads the "knowelge"
 * object with org.json and maps it back through Gson.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.ContentBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetKnowledgeDetailTask extends
        BaseAsyncTask<String, Void, DDResult> {
    /**
     * Sent as contentId; set once in the constructor.
     */
    private int knowledgeId;

    public GetKnowledgeDetailTask(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    /**
     * Unlike the list tasks, success here needs the "knowelge" key. Without it the result is
     * API_INTERFACE even though the envelope reported success, and no server message is attached.
     */
    private DDResult getKnowledge() {
        DDResult ret;
        try {
            JSONObject obj = new JSONObject();
            obj.put("actId", 60103);
            obj.put("patientId", DataModule.getInstance().getLoginedUserId());
            obj.put("doctorId", 0);
            obj.put("userType", 1);
            obj.put("contentId", knowledgeId);
            String server_http = "https://api.app-server.example/s";
            String binary = HttpHelper.http_post(server_http,
                    obj.toString());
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
                        JSONObject jObject = new JSONObject(binary);
                        // The key is spelled "knowelge" in the reply; it must match exactly, or
                        // the item is treated as absent.
                        if (jObject.has("knowelge")) {
                            // optJSONObject gives null when the value is not an object; the
                            // toString call below then throws, and the catch returns ERROR.
                            JSONObject jsonObject = jObject
                                    .optJSONObject("knowelge");

                            ContentBean knowledge = gson.fromJson(
                                    jsonObject.toString(), ContentBean.class);
                            // On success no error message is copied from the envelope, unlike the
                            // list tasks.
                            ret = DDResult.makeResult(RetError.NONE);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", knowledge);
                            ret.setBundle(bundle);
                        } else {
                            ret = DDResult.makeResult(RetError.API_INTERFACE);
                        }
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
            ret = getKnowledge();
        } catch (Exception e) {
            ret = DDResult.makeResult(RetError.ERROR);
        }
        return ret;
    }
}
