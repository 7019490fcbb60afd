/*
 * Registers an account and then fills in its profile, as two posts that doInBackground runs one
 * after the other. do_register_request sends the mobile, password, verify code and device
 * identifiers, copying the reply into a shared RespBean and the returned patient into a
 * PatientBean. The patient id from that step keys do_update_request, which posts sex, weight,
 * height, nickname and a birthday built from the year. The same RespBean is reused for both
 * replies, so its success flag reflects the latest call. The final RetError carries the
 * PatientBean as its object.
 */
package com.fenrobex.user.task;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyProfile;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RegisterTask extends BaseAsyncTask<String, Void, RetError>
{
    private String _mobile;
    private String _password;
    private String _vcode;
    private int _sex;
    private float _weight;
    private int _height;
    /**
     * Only the year is sent, as a birthday on the first of January.
     */
    private int _ageYear;
    private String _nickname;
    
    public RegisterTask(String mobile, String password, String vcode,
        int sex, float weight, int height, int ageYear, String nickname)
    {
        _mobile = mobile;
        _password = password;
        _vcode = vcode;
        _sex = sex;
        _weight = weight;
        _height = height;
        _ageYear = ageYear;
        _nickname = nickname;
    }
    
    /**
     * resp and pt are out-parameters filled through copyFrom. The returned RetError only reports
     * whether a parseable reply arrived, so a server-side rejection still returns NONE and the
     * caller must check resp.isSuccess().
     */
    private static RetError do_register_request(String mobile,
        String password, String vcode, RespBean resp, PatientBean pt)
    {
        RetError retError = RetError.ERROR;
        
        try {
            JSONObject json = new JSONObject();
            json.put("actId", 20101);
            json.put("mobile", mobile);
            json.put("password", password);
            json.put("verify", vcode);
            json.put("uuid", DataModule.getUUID());
            json.put("channel", MyProfile.getChannelId());
            json.put("imei", MyUtils.getIMEI(MyApplication.getInstance().getApplicationContext()));
            json.put("imsi", MyUtils.getIMSI(MyApplication.getInstance().getApplicationContext()));
            
            // log the request without the password
            JSONObject logJson = new JSONObject(json.toString());
            logJson.remove("password");
            MyUtils.showLog(logJson.toString());
            String ret = HttpHelper.http_post("http://api.example/s",
                json.toString());
            if (ret == null) {
                retError = RetError.NETWORK_ERROR;
            }
            else {
                MyUtils.showLog(ret);
                
                Gson gson = new Gson();
                RespBean bean = gson.fromJson(ret, RespBean.class);
                if (bean == null) {
                    retError = RetError.API_INTERFACE;
                }
                else {
                    resp.copyFrom(bean);
                    if (resp.isSuccess()) {
                        JSONObject js = new JSONObject(ret);
                        // getJSONObject throws when the reply has no patient object. The catch
                        // then returns the initial ERROR, because NONE is assigned only after this
                        // block.
                        JSONObject jsonPt = js.getJSONObject("patient");
                        PatientBean bean1 = gson.fromJson(jsonPt.toString(),PatientBean.class);
                        if(bean1 != null)
                        pt.copyFrom(bean1);
                    }
                    retError = RetError.NONE;
                }
            }
        } catch (Exception e) {
            
        }
        return retError;
    }
    
    /**
     * Sends the profile as a serialized PatientBean under the key patient. If beanToJSONObject
     * gives null, the request goes out with only actId and patientId.
     */
    private static RetError do_update_request(int userId,
        int sex, float weight, int height, int ageYear,
        String nikeName, RespBean resp)
    {
        RetError retError = RetError.ERROR;
        
        try {
            JSONObject json = new JSONObject();
            json.put("actId", 20107);
            json.put("patientId", userId);
            
            PatientBean pb = new PatientBean();
            pb.setNickName(nikeName);
            pb.setId(userId);
            pb.setSex(sex);
            pb.setWeight(weight);
            pb.setHeight(height);
            // Example: ageYear 1985 gives the birthday string 1985-01-01.
            String bird = String.format("%d-01-01", ageYear);
            if (bird.startsWith("null")) {
                bird = bird.replace("null",
                    String.valueOf(TimeUtil.getInstance().getCurrentYear()));
            }
            pb.setBirthday(bird);
            JSONObject pd = WAPI.beanToJSONObject(pb);
            if (pd != null) {
                json.put("patient", pd);
            }
            MyUtils.showLog(json.toString());
            String ret = HttpHelper.http_post("http://api.example/s",
                json.toString());
            if (ret == null) {
                retError = RetError.NETWORK_ERROR;
            }
            else {
                MyUtils.showLog(ret);
                
                Gson gson = new Gson();
                RespBean bean = gson.fromJson(ret, RespBean.class);
                if (bean == null) {
                    retError = RetError.API_INTERFACE;
                }
                else {
                    resp.copyFrom(bean);
                    retError = RetError.NONE;
                }
            }
        } catch (Exception e) {
            
        }
        return retError;
    }
    
    @Override
    protected RetError doInBackground(String... arg0)
    {
        RetError retError = RetError.ERROR;
        try {
            RespBean resp = new RespBean();
            PatientBean pt = new PatientBean();
            retError = do_register_request(_mobile, _password, _vcode, resp,
                pt);
            // Both checks are needed: NONE only means a reply was parsed, while resp.isSuccess()
            // tells whether the registration was accepted.
            if (retError == RetError.NONE) {
                if (resp.isSuccess()) {
                    retError = do_update_request(pt.getId(), _sex,
                        _weight, _height, _ageYear, _nickname, resp);
                    // The local pt is updated only when the profile post was accepted, so it
                    // matches what the server stored.
                    if (retError == RetError.NONE) {
                        if (resp.isSuccess()) {
                            pt.setSex(_sex);
                            pt.setWeight(_weight);
                            pt.setHeight(_height);
                            pt.setBirthday(String.format("%d-01-01", _ageYear));
                        }
                    }
                    // Registration already succeeded, so the task reports NONE with pt even when
                    // the profile update failed; in that case pt keeps the values from the
                    // registration reply.
                    retError = RetError.NONE;
                    retError.setObject(pt);
                }
                else {
                    // A rejected registration returns API_INTERFACE with the server's message.
                    // Network and parse failures fall through with their own RetError unchanged.
                    retError = RetError.API_INTERFACE;
                    retError.setErrorMessage(resp.getErrMsg());
                }
            }
        } catch (Exception e) {
            
        }
        
        return retError;
    }
    
}
