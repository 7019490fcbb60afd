/*
 * Asks the server to issue a verification code for the logged-in patient and returns that code to
 * the caller. doInBackground delegates to do_sendvcode, which can also be called directly because
 * it is public. The request is logged before sending. The reply is checked through RespBean, then
 * re-parsed to read verificationCode, which becomes the DDResult object on success.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TSLSendVCodeTask extends BaseAsyncTask<String, Void, DDResult> {

    @Override
    protected DDResult doInBackground(String... params) {
        try {
            // Any exception escaping do_sendvcode becomes ERROR, so the task never fails without a
            // result.
            return do_sendvcode();
        } catch (Exception e) {
            return DDResult.makeResult(RetError.ERROR);
        }
    }

    /**
     * Performs a blocking network post and returns NONE with the code string, API_INTERFACE on a
     * null reply or a failed or unparseable envelope, or ERROR on exceptions.
     */
    public DDResult do_sendvcode() {
        DDResult ret = null;
        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("patientId", DataModule.getInstance().getLoginedUserId());
            rootObj.put("actId", 50112);

            MyUtils.showLog(rootObj.toString());

            String content = HttpHelper.http_post("http://api.vendor.example/tsl", rootObj.toString(), -1, 30000);
            if (content == null) {
                // A null reply is reported here as API_INTERFACE, not NETWORK_ERROR, so callers
                // cannot tell a lost connection from a bad reply by code alone.
                return DDResult.makeResult(RetError.API_INTERFACE);
            } else {
                // The response carries the verification code, so it is not logged
                Gson gson = new Gson();
                RespBean bean = gson.fromJson(content, RespBean.class);
                if (bean == null) {
                    return DDResult.makeResult(RetError.API_INTERFACE);
                } else if (bean.isSuccess()) {
                    JSONObject obj = new JSONObject(content);
                    // optString does not throw when the field is missing, so a successful reply
                    // without a code still yields NONE.
                    String code = obj.optString("verificationCode");
                    ret = DDResult.makeResult(RetError.NONE);
                    ret.setObject(code);
                } else {
                    // The server's error message is forwarded so the caller can show why no code
                    // was issued.
                    ret = DDResult.makeResult(RetError.API_INTERFACE, bean.getErrMsg());
                }
            }
        } catch (Exception e) {
            ret = DDResult.makeResult(RetError.ERROR);
        }

        return ret;
    }


}
