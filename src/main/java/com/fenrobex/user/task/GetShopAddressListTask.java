/*
 * Loads the logged-in user's delivery addresses. do_get_deliver_list_request posts the patient id
 * and validates the envelope with RespBean. It then reparses the body with org.json so Gson can
 * turn "recordList" into DeliverBean objects. On success the list goes back as a Serializable
 * under "list", with the server message copied into the result; failures map to NETWORK_ERROR,
 * API_INTERFACE or ERROR.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShopAddressListTask extends BaseAsyncTask<String, Void, DDResult> {

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult result;
		try {
			result = do_get_deliver_list_request();
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult do_get_deliver_list_request() {
		// Every branch below assigns result, so the null start value is never returned.
		DDResult result = null;
		try {

			JSONObject jo = new JSONObject();

			jo.put("actId", 21409);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());

			MyUtils.showLog(" 获取地址列表  " + jo.toString());

			String jstr = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());

			// A null body means no response. An empty string passes on to Gson, which returns
			// null, and that gives API_INTERFACE.
			if (null == jstr) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(jstr);
				Gson gson = new Gson();
				RespBean baseBean = gson.fromJson(jstr, RespBean.class);
				if (baseBean != null) {

					if (baseBean.isSuccess()) {
						List<DeliverBean> list = new ArrayList<DeliverBean>();
						JSONObject jb = new JSONObject(jstr);
						if (jb.has("recordList")) {
							JSONArray ja = jb.getJSONArray("recordList");
							if (ja != null) {

								Type type = new com.google.gson.reflect.TypeToken<ArrayList<DeliverBean>>() {
								}.getType();
								List<DeliverBean> targetList = gson.fromJson(
										ja.toString(), type);

								// When the array is empty or missing, list stays empty, so a
								// success with no addresses still returns NONE and an empty
								// ArrayList.
								if (targetList != null && targetList.size() > 0) {

									list.addAll(targetList);

								}

							}
						}

						result = DDResult.makeResult(RetError.NONE);

						Bundle bundle = new Bundle();
						// putSerializable accepts this because list is always an ArrayList, which
						// implements Serializable; the reader must cast it back to a List.
						bundle.putSerializable("list",
								(Serializable) list);
						result.setBundle(bundle);

						result.setErrorMessage(baseBean.getErrMsg());
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								baseBean.getErrMsg());
					}
				} else {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				}
			}

		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}

		return result;
	}

}
