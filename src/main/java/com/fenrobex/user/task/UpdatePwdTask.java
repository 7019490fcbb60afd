/*
 * Resets a password using the mobile number and verification code, then signs the user in with the
 * reply. updatePwd posts the mobile, the new password, the verify code and actId 20104. A
 * successful reply must carry a patient object, which is parsed and saved as the logged-in user in
 * DataModule. doInBackground returns updatePwd's DDResult and falls back to ERROR if it throws.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdatePwdTask extends BaseAsyncTask<String, Void, DDResult>
{
    private String _mobile;
    private String _password;
    private String _verify;

    public UpdatePwdTask(String mobile, String password, String verify)
    {
        _mobile = mobile;
        _password = password;
        _verify = verify;
    }

    private DDResult updatePwd()
    {
        // ERROR is what remains if building the request or parsing the reply throws before another
        // result is assigned.
        DDResult retError = DDResult.makeResult(RetError.ERROR);
        try {
            JSONObject json = new JSONObject();
            json.put("actId", 20104);

            json.put("mobile", _mobile);
            json.put("password", _password);
            json.put("verify", _verify);
            String ret = HttpHelper.http_post("http://api.example/s",
                json.toString());
            // No reply from http_post maps to NETWORK_ERROR; an unparseable reply maps to
            // API_INTERFACE below.
            if (ret == null) {
                retError = DDResult.makeResult(RetError.NETWORK_ERROR);
            }
            else {
                MyUtils.showLog(ret);

                Gson gson = new Gson();
                RespBean resp = gson.fromJson(ret, RespBean.class);
                if (resp == null) {
                    retError = DDResult.makeResult(RetError.API_INTERFACE);
                }
                else {
                    if (resp.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(ret);
                        // A success flag without a patient object counts as an interface error,
                        // because there is no user to store.
                        if(jsonObject.has("patient")){
                            JSONObject jsonPt = jsonObject.optJSONObject("patient");
                            retError = DDResult.makeResult(RetError.NONE);
                            PatientBean pt = gson.fromJson(jsonPt.toString(),PatientBean.class);
                            DataModule.getInstance().saveLoginedUserInfo(pt);
                        }else
                            retError = DDResult.makeResult(RetError.API_INTERFACE);

                    }else{
                        // The server's error message travels in the DDResult so the caller can
                        // show why the reset was rejected.
                        retError = DDResult.makeResult(RetError.API_INTERFACE,resp.getErrMsg());
                    }
                }
            }
        } catch (Exception e) {
        }
        return retError;
    }

    @Override
    protected DDResult doInBackground(String... params) {
        DDResult dr;
        try{
            dr = updatePwd();
        }catch(Exception e){
            dr = DDResult.makeResult(RetError.ERROR);
        }

        return dr;
    }
}
