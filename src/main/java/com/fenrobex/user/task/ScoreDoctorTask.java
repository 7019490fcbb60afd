/*
 * Submits the logged-in patient's score for a doctor and returns the doctor record from the reply.
 * setScore posts doctorId, patientId, score and actId 21207. It copies the reply into a RespBean
 * and, on success, copies the embedded doctor object into a DoctorBean. doInBackground turns those
 * into a single RetError whose object is the DoctorBean.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.DoctorBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ScoreDoctorTask extends BaseAsyncTask<String, Void, RetError>
{
    int _doctorId;
    int _score;
    
    public ScoreDoctorTask (int doctorId, int score)
    {
        _doctorId = doctorId;
        _score = score;
    }
    
    /**
     * The returned value only says whether a reply was received and parsed; a server rejection is
     * left in resp for the caller to check.
     */
    private RetError setScore(int doctorId, int score, RespBean resp,
        DoctorBean doctor)
    {
        RetError retError = RetError.ERROR;
        
        try {
            Gson gson = new Gson();
            
            JSONObject json = new JSONObject();
            json.put("doctorId", doctorId);
            json.put("patientId", DataModule.getInstance().getLoginedUserId());
            json.put("score", score);
            json.put("actId", 21207);
            
            MyUtils.showLog(json.toString());
            String ret = HttpHelper.http_post("http://api.example/s",
                json.toString());
            MyUtils.showLog(ret);
            if (ret == null) {
                retError = RetError.NETWORK_ERROR;
            }
            else {
                RespBean bean = gson.fromJson(ret, RespBean.class);
                if (bean == null) {
                    retError = RetError.API_INTERFACE;
                }
                else {
                    resp.copyFrom(bean);
                    if (resp.isSuccess()) {
                        // getJSONObject throws if a successful reply lacks doctor, and the catch
                        // then returns ERROR, since NONE is set only afterwards.
                        JSONObject jsonDoctor = new JSONObject(ret).getJSONObject("doctor");
                        DoctorBean doctorBean = gson.fromJson(jsonDoctor.toString(), DoctorBean.class);
                        if(doctorBean != null)
                            doctor.copyFrom(doctorBean);
                    }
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
            DoctorBean doctor = new DoctorBean();
            retError = setScore(_doctorId, _score, resp, doctor);
            if (retError == RetError.NONE) {
                // On success the DoctorBean is attached even when it stayed unfilled because the
                // reply's doctor parsed to null.
                if (resp.isSuccess()) {                    
                    retError = RetError.NONE;
                    retError.setObject(doctor);
                }
                else {
                    // A rejected score becomes API_INTERFACE carrying the server's error message.
                    retError = RetError.API_INTERFACE;
                    retError.setErrorMessage(resp.getErrMsg());
                }
            }
        } catch (Exception e) {
        }
        
        return retError;
    }
}
