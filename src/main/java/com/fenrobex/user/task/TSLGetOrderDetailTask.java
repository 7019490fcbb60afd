/*
 * Fetches the records of one order for the logged-in patient on a background thread and returns
 * them as a list of TslOrderBean inside a DDResult. doInBackground hands off to do_request.
 * do_request builds the JSON request, posts it, and checks the reply envelope through RespBean. It
 * then parses the same reply text again to pull out the tslOrderList array. Every outcome,
 * failures included, comes back as a DDResult tagged with a RetError.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.TslOrderBean;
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

public class TSLGetOrderDetailTask extends BaseAsyncTask<String, Void, DDResult> {
    /**
     * Sent as tysorderId. It is set once in the constructor and read later on the background
     * thread.
     */
    public int _orderId = 0;

    public TSLGetOrderDetailTask(int orderId) {
        _orderId = orderId;
    }

    /**
     * Returns NETWORK_ERROR for a null reply and API_INTERFACE for an unparseable or unsuccessful
     * envelope or a list that will not convert. Any other exception gives ERROR, and everything
     * else gives NONE with the list.
     */
    private DDResult do_request() {
        DDResult ret = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actId", 50113);
            jsonObject.put("patientId", DataModule.getInstance().getLoginedUserId());
            jsonObject.put("tysorderId", _orderId);

            String content = HttpHelper.http_post("http://api.vendor.example/tsl", jsonObject.toString(), -1, 30000);
            if (content == null) {
                return DDResult.makeResult(RetError.NETWORK_ERROR);
            } else {
                MyUtils.showLog(content);

                Gson gson = new Gson();
                // RespBean is used only to read the success flag and error message; the payload is
                // read separately below.
                RespBean bean = gson.fromJson(content, RespBean.class);
                if (bean == null) {
                    return DDResult.makeResult(RetError.API_INTERFACE);
                } else if (bean.isSuccess()) {
                    ArrayList<TslOrderBean> items = new ArrayList<>();

                    // The text is parsed again with org.json because the list sits beside the
                    // envelope fields. A successful reply without tslOrderList still gives NONE
                    // with an empty list.
                    JSONObject obj = new JSONObject(content);
                    if (obj.has("tslOrderList")) {
                        JSONArray array = obj.getJSONArray("tslOrderList");
                        if (array != null) {
                            // The anonymous TypeToken subclass keeps the element type, so Gson
                            // builds TslOrderBean objects rather than generic maps.
                            Type type = new TypeToken<ArrayList<TslOrderBean>>() {
                            }.getType();
                            try {
                                List<TslOrderBean> list = gson.fromJson(array.toString(), type);
                                if (list != null) {
                                    items.addAll(list);
                                }
                            } catch (Exception e) {
                                // A list that does not match TslOrderBean is reported as
                                // API_INTERFACE instead of reaching the outer catch as ERROR.
                                e.printStackTrace();
                                return DDResult.makeResult(RetError.API_INTERFACE);
                            }

                        }
                    }

                    ret = DDResult.makeResult(RetError.NONE);
                    // On success the object is always an ArrayList and never null.
                    ret.setObject(items);

                } else {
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
            // This outer guard means the task always hands back a DDResult, even if do_request
            // throws outside its own catch.
            return DDResult.makeResult(RetError.ERROR, null);
        }
    }
}
