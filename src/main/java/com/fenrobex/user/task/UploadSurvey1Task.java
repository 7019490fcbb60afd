/*
 * Uploads the logged-in user's questionnaire bean in the background. The constructor blanks
 * several result fields of the bean. uploadSurvey1 then stamps the logged-in user id onto it,
 * serializes it under questionjbzl with actId 21303 and posts it. The reply's success flag decides
 * between NONE and API_INTERFACE with the server's message, and doInBackground wraps this into one
 * DDResult.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.QuestionjbzlBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UploadSurvey1Task extends BaseAsyncTask<String, Void, DDResult>
{
    private QuestionjbzlBean surveyBean;
    
    public UploadSurvey1Task(QuestionjbzlBean survery)
    {
        // These setters act on the caller's own object, which is stored as is, so the caller's
        // bean keeps these fields empty after construction.
        survery.setSys2hpgResult("");
        survery.setSyscrResult("");
        survery.setSysfpgResult("");
        survery.setSyshba1cResult("");
        survery.setSysmalbResult("");
        survery.setSysnsdResult("");
        survery.setSystgResult("");
        survery.setSystcResult("");
        survery.setZfbl("");

        surveyBean = survery;
    }
    
    private DDResult uploadSurvey1()
    {
        DDResult retError = DDResult.makeResult(RetError.ERROR);
        
        try {
            JSONObject json = new JSONObject();
            json.put("actId", 21303);
            // The user id is set when the task runs rather than in the constructor, so it reflects
            // whoever is logged in at that moment.
            surveyBean.setUserId(DataModule.getInstance().getLoginedUserId());
            
            JSONObject js = WAPI.beanToJSONObject(surveyBean);
            // If serialization gives null, the post still goes out without the questionjbzl key,
            // and the server's reply decides the result.
            if (js != null) {
                json.put("questionjbzl", js);
            }
            
            MyUtils.showLog(json.toString());
            String ret = HttpHelper.http_post("http://api.example/s",
                json.toString());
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
                        retError = DDResult.makeResult(RetError.NONE);
                    }else
                        retError = DDResult.makeResult(RetError.API_INTERFACE,resp.getErrMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        return retError;
    }
    
    @Override
    protected DDResult doInBackground(String... arg0)
    {
        DDResult retError = DDResult.makeResult(RetError.ERROR);
        try {
            retError = uploadSurvey1();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retError;
    }
}
