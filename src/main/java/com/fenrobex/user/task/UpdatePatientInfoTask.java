/*
 * Sends a patient's edited profile to the server on a background thread and reports only success
 * or failure, with no payload. The constructor rewrites the image path, and doInBackground passes
 * the stored bean to the static do_update_request. That method wraps the bean as JSON under
 * patient, posts it, and maps the reply envelope to a RetError code.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdatePatientInfoTask extends BaseAsyncTask<String, Void, DDResult> {
    private PatientBean patientBean;

    /**
     * Mutates the caller's bean in place. Every occurrence of the server base address in the image
     * is replaced with "/", so "<base>img/a.jpg" becomes "/img/a.jpg".
     */
    public UpdatePatientInfoTask(PatientBean pb) {
        String image = pb.getImage();
        // A null or empty image is left untouched, so no string call is made on null.
        if (!TextUtils.isEmpty(image)) {
            if (image.startsWith("http://api.vendor.example/")) {
                pb.setImage(image.replace("http://api.vendor.example/", "/"));
            }
        }
        patientBean = pb;
    }

    /**
     * Static and independent of the task's fields, so it relies only on the bean passed in.
     */
    private static DDResult do_update_request(PatientBean bean) {
        DDResult ret = null;
        try {
            JSONObject rootobj = new JSONObject();
            rootobj.put("actId", 20107);
            // The id comes from the bean itself, not from the logged-in user, so the bean must
            // carry the right patient id.
            rootobj.put("patientId", bean.getId());

            JSONObject patientObj = WAPI.beanToJSONObject(bean);
            // If conversion yields null, the request is still sent, just without a patient object.
            if (patientObj != null) {
                rootobj.put("patient", patientObj);
            }
            MyUtils.showLog(rootobj.toString());
            String content = HttpHelper.http_post("http://api.vendor.example/s", rootobj.toString());
            if (content == null) {
                ret = DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog(content);
                Gson gson = new Gson();
                RespBean respBean = gson.fromJson(content, RespBean.class);
                // Success returns NONE with no object. A failed envelope returns API_INTERFACE
                // with the server message, and a null parse returns API_INTERFACE without one.
                if (respBean != null) {
                    if (respBean.isSuccess()) {
                        ret = DDResult.makeResult(RetError.NONE);
                    } else {
                        ret = DDResult.makeResult(RetError.API_INTERFACE, respBean.getErrMsg());
                    }
                } else {
                    ret = DDResult.makeResult(RetError.API_INTERFACE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = DDResult.makeResult(RetError.ERROR);
        }

        return ret;
    }

    @Override
    protected DDResult doInBackground(String... params) {
        try {
            return do_update_request(patientBean);
        } catch (Exception e) {
            e.printStackTrace();
            return DDResult.makeResult(RetError.ERROR);
        }
    }
}
