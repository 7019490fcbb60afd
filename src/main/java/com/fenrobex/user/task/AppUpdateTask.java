/*
 * Asks the backend whether a newer client build exists and returns a DDResult that, on success,
 * may carry a ClientUpdateBean in its Bundle. appUpdate gathers the version name, version code and
 * channel from the application context, posts them and checks the reply. It then parses the
 * optional "update" object. doInBackground prints any escaping exception and converts it to ERROR.
 */
package com.fenrobex.user.task;

import android.content.Context;
import android.os.Bundle;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.ClientUpdateBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 软件更新
 */
public class AppUpdateTask extends BaseAsyncTask<String, Void, DDResult> {

    @Override
    protected DDResult doInBackground(String ...paramName) {
        DDResult result = null;
        try {
            result = appUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            result = DDResult.makeResult(RetError.ERROR);
        }
        return result;
    }

    private DDResult appUpdate() {
        try {
            // The context comes from the MyApplication singleton rather than from a caller, so the
            // task is built with no arguments.
            Context ctx = MyApplication.getInstance().getApplicationContext();
            JSONObject sub_json = new JSONObject();
            sub_json.put("actId", 10102);
            sub_json.put("version", MyUtils.getVersionName(ctx));
            sub_json.put("versionCode", MyUtils.getVersionCode(ctx));
            // The channel is read from the string resource channelID.
            sub_json.put("channel", ctx.getString(R.string.channelID));
            sub_json.put("userType", 1);
            MyUtils.showLog(sub_json.toString());

            String rcv = HttpHelper.http_post("http://backend.example/s", sub_json.toString());
            if (rcv == null) {
                return DDResult.makeResult(RetError.NETWORK_ERROR);
            }
            MyUtils.showLog(rcv);
            Gson gson = new Gson();
            RespBean respBean = gson.fromJson(rcv, RespBean.class);
            // A reply that Gson parses to null is an interface error with no message.
            if (respBean == null) {
                return DDResult.makeResult(RetError.API_INTERFACE);
            }

            if (!respBean.isSuccess()) {
                return DDResult.makeResult(RetError.API_INTERFACE,respBean.getErrMsg());
            }

            // A successful reply without "update" still yields NONE but with no Bundle, so the
            // Bundle may be absent on success.
            DDResult result = DDResult.makeResult(RetError.NONE);
            JSONObject res_json = new JSONObject(rcv);
            if (res_json.has("update")) {
                // The update object is turned back into a string and parsed again by Gson into the
                // bean. putSerializable compiles only because ClientUpdateBean is Serializable.
                String jsonUpdate = res_json.getJSONObject("update").toString();
                ClientUpdateBean bean = gson.fromJson(jsonUpdate,ClientUpdateBean.class);
                Bundle b = new Bundle();
                b.putSerializable("update", bean);
                result.setBundle(b);
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return DDResult.makeResult(RetError.ERROR);
        }
    }

}
