/*
 * Requests a verification code for a mobile number and returns it as a string of at least four
 * digits. do_sendvcode posts mobile, the constructor's type, userType 1 and actId 10104, and
 * copies the reply into a RespBean. On success it formats the reply's verify number.
 * doInBackground keeps that NONE result only if the server accepted the request; otherwise it
 * replaces it with API_INTERFACE and the server's message.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import java.util.Locale;

import org.json.JSONObject;

public class SendVCodeTask extends BaseAsyncTask<String, Void, RetError> {

    private int type;
    private String _mobile;

    public SendVCodeTask(String mobile, int type) {
        this.type = type;
        this._mobile = mobile;
    }

    @Override
    protected RetError doInBackground(String... arg0) {
        RetError retError = RetError.ERROR;

        try {
            RespBean resp = new RespBean();
            retError = do_sendvcode(_mobile, resp);

            if (retError == RetError.NONE) {
                if (!resp.isSuccess()) {
                    retError = RetError.API_INTERFACE;
                    retError.setErrorMessage(resp.getErrMsg());
                }
            }

        } catch (Exception e) {

        }

        return retError;
    }

    /**
     * Public, and reads the type field, so it can be called directly on a constructed task. It
     * returns NONE whenever a parseable reply arrives, with an empty code as the object if the
     * server rejected the request.
     */
    public RetError do_sendvcode(String mobile, RespBean resp) {
        RetError retError = RetError.ERROR;

        try {
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            json.put("actId", 10104);
            json.put("type", type);
            json.put("userType", 1);
            MyUtils.showLog(json.toString());
            String ret = HttpHelper.http_post("http://api.example/s", json.toString());
            if (ret == null) {
                retError = RetError.NETWORK_ERROR;
            } else {
                MyUtils.showLog(ret);
                Gson gson = new Gson();
                RespBean bean = gson.fromJson(ret, RespBean.class);
                if (bean == null) {
                    retError = RetError.API_INTERFACE;
                } else {
                    String vcode = "";
                    resp.copyFrom(bean);
                    if (resp.isSuccess()) {
                        JSONObject object = new JSONObject(ret);
                        // optInt returns 0 when verify is missing, which the padding below turns
                        // into 0000.
                        int verify = object.optInt("verify");
                        vcode = String.format(Locale.getDefault(), "%d", verify);
                        // left-pad the code with zeros to four digits
                        if (vcode.length() < 4) {
                            // Example: verify 42 formats as 42, of length 2, so two zeros are
                            // prepended and the code becomes 0042.
                            int len = vcode.length();
                            StringBuffer sBuffer = new StringBuffer();
                            for (int i = 0; i < 4 - len; i++) {
                                sBuffer.append("0");
                            }
                            vcode = sBuffer.append(verify).toString();
                        }

                    }
                    retError = RetError.NONE;
                    retError.setObject(vcode);

                }
            }
        } catch (Exception e) {

        }

        return retError;
    }

}
