/*
 * Downloads the logged-in patient's blood-sugar upper and lower limits and stores them in
 * DataModule rather than in the result. getSugarBound posts actId 20205 and reads uplowList from a
 * successful reply. For each UplowValueBean it writes the upper and lower values through
 * setSugarBoundAfter when the limit field is 3, and through setSugarBoundBefore otherwise. The
 * returned DDResult only signals the outcome: NONE, NETWORK_ERROR, API_INTERFACE with errMsg, or
 * ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.UplowValueBean;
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

public class GetSugarBoundTask extends BaseAsyncTask<String, Void, DDResult> {

	public GetSugarBoundTask() {

	}

	@Override
	protected DDResult doInBackground(String... params) {

		DDResult result = null;
		try {

			result = getSugarBound();
		} catch (Exception e) {

			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult getSugarBound() {

		DDResult result = null;

		try {

			JSONObject param = new JSONObject();
			param.put("actId", 20205);
			param.put("patientId", DataModule.getInstance().getLoginedUserId());

			String resp_string = HttpHelper.http_post("http://api.health-service.example/s", param.toString());

			if (resp_string == null) {

				result = DDResult.makeResult(RetError.NETWORK_ERROR);
				return result;
			}

			MyUtils.showLog("", "获取血糖上下限 " + resp_string);

			Gson gson = new Gson();

			RespBean respbean = gson.fromJson(resp_string, RespBean.class);

			if (respbean == null) {

				result = DDResult.makeResult(RetError.API_INTERFACE);
				return result;
			}
			if (respbean.isSuccess()) {

				JSONObject jobj = new JSONObject(resp_string);

				// getJSONArray throws when uplowList is missing, so a successful reply without it
				// ends as ERROR through the catch below.
				JSONArray jary = jobj.getJSONArray("uplowList");
				if (jary != null) {

					Type listType = new TypeToken<ArrayList<UplowValueBean>>() {
					}.getType();
					List<UplowValueBean> l = gson.fromJson(jary.toString(), listType);

					// An empty list stores nothing but still returns NONE.
					if (l != null && l.size() > 0) {

						for (int i = 0; i < l.size(); i++) {

							UplowValueBean tmp = l.get(i);
							MyUtils.showLog(" UplowValueBean == " + tmp.toString());

							// Entries are applied in order, so a later entry overwrites an earlier
							// one in the same group. For example, limits 1 then 2 both go to the
							// before bounds, and the second entry's values remain.
							if (3 == tmp.getLimit()) {
								// 保存餐后血糖的上下限

								DataModule.getInstance().setSugarBoundAfter(tmp.getUpper(), tmp.getLower());

							} else {

								DataModule.getInstance().setSugarBoundBefore(tmp.getUpper(), tmp.getLower());

							}

						}

					}

				}
				result = DDResult.makeResult(RetError.NONE);

			} else {

				result = DDResult.makeResult(RetError.API_INTERFACE, respbean.getErrMsg());

			}

		} catch (Exception e) {

			result = DDResult.makeResult(RetError.ERROR);

		}

		return result;

	}

}
