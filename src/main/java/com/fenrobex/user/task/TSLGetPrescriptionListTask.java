/*
 * Retrieves one page of the logged-in patient's prescription records on a background thread as
 * TslPrescriptionBean objects. do_request posts the page number, checks success through RespBean,
 * and then re-parses the reply to read the recordList array. It wraps the list, or a RetError
 * code, in a DDResult for the caller.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.module.tsl.bean.TslPrescriptionBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSLGetPrescriptionListTask extends BaseAsyncTask<String, Void, DDResult> {
    public int wsec = 0;
    /**
     * The page number sent verbatim in the request body; it is fixed at construction time.
     */
    private int page = 0;

    public TSLGetPrescriptionListTask(int page) {
        this.page = page;
    }

    /**
     * Unlike the order tasks, this has no inner catch around the list conversion. A recordList
     * that does not fit TslPrescriptionBean therefore ends in the outer catch as ERROR, not
     * API_INTERFACE.
     */
    private DDResult do_request() {
        DDResult ret = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actId", 50103);
            jsonObject.put("patientId", DataModule.getInstance().getLoginedUserId());
            jsonObject.put("page", page);

            String content = HttpHelper.http_post("http://api.vendor.example/tsl", jsonObject.toString(), -1, 30000);
            // NETWORK_ERROR covers only a null reply; an empty or malformed body is handled by the
            // parsing below.
            if (content == null) {
                return DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog(content);

                Gson gson = new Gson();
                RespBean bean = gson.fromJson(content, RespBean.class);
                if (bean == null) {
                    return DDResult.makeResult(RetError.API_INTERFACE);
                } else if (bean.isSuccess()) {
                    ArrayList<TslPrescriptionBean> items = new ArrayList<>();

                    JSONObject obj = new JSONObject(content);
                    // The records sit under recordList. When that field is absent, the result is a
                    // success with an empty list.
                    if (obj.has("recordList")) {

                        JSONArray array = obj.getJSONArray("recordList");
                        if (array != null) {
                            Type type = new TypeToken<ArrayList<TslPrescriptionBean>>() {
                            }.getType();

                            // Gson fills the typed list from the array's text form; a null result
                            // simply leaves items empty.
                            List<TslPrescriptionBean> list = gson.fromJson(array.toString(), type);
                            if (list != null) {
                                items.addAll(list);
                            }
                        }
                    }

                    ret = DDResult.makeResult(RetError.NONE);
                    ret.setObject(items);
                } else {
                    // A reply whose envelope reports failure carries the server's error message in
                    // the DDResult.
                    ret = DDResult.makeResult(RetError.API_INTERFACE, bean.getErrMsg());
                }
            }
        } catch (Exception e) {
            ret = DDResult.makeResult(RetError.ERROR);
        }

        return ret;
    }

    @Override
    protected DDResult doInBackground(String... params) {
        try {
            return do_request();
        } catch (Exception e) {
            // Keeps doInBackground from throwing: any escaped exception becomes ERROR with a null
            // message.
            return DDResult.makeResult(RetError.ERROR, null);
        }
    }
}
