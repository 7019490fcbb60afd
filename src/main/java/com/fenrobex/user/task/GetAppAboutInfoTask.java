/*
 * Fetches the app's "about" information and returns it as an AboutBean, stored as a Serializable
 * under "about" in a DDResult bundle. The request carries no user id, only the action code and
 * userType. The reply is parsed twice: first as RespBean for the success flag and message, then as
 * a JSONObject whose about object is handed back to Gson.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.AboutBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetAppAboutInfoTask extends BaseAsyncTask<String, Void, DDResult> {

	/**
	 * The task has no fields, so it is created with the default constructor and sends the same
	 * request every time.
	 */
	private DDResult getAppAboutInfo() {
		DDResult ret_status = null;

		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("actId", 10103);
			jsonobj.put("userType", 1);
			String url = "http://api.health.example/s";
			String result = HttpHelper.http_post(url, jsonobj.toString());
			if (result == null) {
				ret_status = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(result);
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(result, RespBean.class);
				if (respBean == null) {
					ret_status = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					if (respBean.isSuccess()) {
						JSONObject json = new JSONObject(result);
						// If about is present but is not an object, optJSONObject returns null and
						// the following toString call throws. The catch block then turns this into
						// ERROR.
						if (json.has("about")) {
							AboutBean bean = gson.fromJson(
									json.optJSONObject("about").toString(),
									AboutBean.class);
							ret_status = DDResult.makeResult(RetError.NONE);
							Bundle bundle = new Bundle();
							// Storing the bean as Serializable lets the whole object be read back
							// from the bundle on the receiving side.
							bundle.putSerializable("about", bean);
							ret_status.setBundle(bundle);
						} else {
							ret_status = DDResult.makeResult(RetError.API_INTERFACE);
						}
					} else {
						ret_status = DDResult.makeResult(
								RetError.API_INTERFACE, respBean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}
		return ret_status;
	}

	@Override
	protected DDResult doInBackground(String... arg0) {
		DDResult ret_status = null;
		try {
			ret_status = getAppAboutInfo();
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}
		return ret_status;
	}
}
