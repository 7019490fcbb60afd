/*
 * Asks the server to send an SMS code to a mobile number, after a one-second pause.
 * do_sendsms_request posts mobile, type, userType 1 and actId 10104, and on a successful reply
 * stores the reply's verify field in _vcode. doInBackground then returns RetError NONE with that
 * code as its object, or API_INTERFACE with the server's message.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SendSmsTask extends BaseAsyncTask<String, Void, RetError> {
    String _mobile;
    String _type;
    /**
     * Shared between the request method and doInBackground; it stays empty until a successful
     * reply sets it.
     */
    String _vcode = "";

    public SendSmsTask(String mobile, String type) {
        _mobile = mobile;
        _type = type;
    }

    private RetError do_sendsms_request(String mobile, String type, RespBean resp, String vcode) {
        RetError retError = RetError.ERROR;

        try {
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            json.put("type", type);
            json.put("userType", 1);
            json.put("actId", 10104);
            MyUtils.showLog(json.toString());
            String ret = HttpHelper.http_post("http://api.example/s", json.toString());
            if (ret == null) {
                retError = RetError.NETWORK_ERROR;
            } else {
                Gson gson = new Gson();
                RespBean bean = gson.fromJson(ret, RespBean.class);
                if (bean == null) {
                    retError = RetError.API_INTERFACE;
                } else {
                    resp.copyFrom(bean);
                    if (resp.isSuccess()) {
                        JSONObject jsobjct = new JSONObject(ret);
                        // optString yields an empty string when verify is absent, so a successful
                        // reply without it still returns NONE with an empty code.
                        _vcode = jsobjct.optString("verify");
                    }
                    retError = RetError.NONE;
                }
            }
        } catch (Exception e) {
        }
        return retError;
    }

    @Override
    protected RetError doInBackground(String... arg0) {
        RetError retError = RetError.ERROR;
        try {
            // An interruption during this pause lands in the catch and returns ERROR without
            // sending anything.
            Thread.sleep(1000);
            RespBean resp = new RespBean();
            String vcode = "";
            retError = do_sendsms_request(_mobile, _type, resp, vcode);
            if (retError == RetError.NONE) {
                if (resp.isSuccess()) {
                    retError = RetError.NONE;
                    retError.setObject(_vcode);
                } else {
                    retError = RetError.API_INTERFACE;
                    retError.setErrorMessage(resp.getErrMsg());
                }
            }
        } catch (Exception e) {

        }

        return retError;
    }
}
