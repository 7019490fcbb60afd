/*
 * Requests a chat token for the logged-in user and stores it through DataModule rather than
 * returning it. getRongYunToken posts the patient id with fixed userType and doctorId values. On a
 * successful envelope it saves "token" and "userId" and reports NONE. Every path that has not
 * already returned falls through to the final ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetRongYunTokenTask extends BaseAsyncTask<String, Void, DDResult> {

	@Override
	protected DDResult doInBackground(String... params) {

		DDResult result;

		try {

			result = getRongYunToken();

		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}

		return result;
	}

	private DDResult getRongYunToken() {
		try {

			JSONObject jo = new JSONObject();

			jo.put("actId", 60101);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			jo.put("userType", 1);
			jo.put("doctorId", 0);

			String jstr = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());

			DDResult result;

			if (jstr == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
				return result;
			} else {

				MyUtils.showLog(jstr);
				Gson gson = new Gson();
				RespBean baseBean = gson.fromJson(jstr, RespBean.class);
				if (baseBean != null) {

					if (baseBean.isSuccess()) {
						
						JSONObject jb = new JSONObject(jstr);
						
						// A successful envelope with no "token" key skips the saves and reaches
						// ERROR below, so NONE always means a token was stored.
						if(jb.has("token") ){
							DataModule.getInstance().saveRYToken(jb.optString("token"));
							
							// optString gives an empty string when "userId" is missing, so the
							// saved id can be empty even though a token was saved.
							DataModule.getInstance().saveRYUserId(jb.optString("userId"));
							result = DDResult.makeResult(RetError.NONE);
							return result;
						}

					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								baseBean.getErrMsg());
						return result;
					}
				} else {
					result = DDResult.makeResult(RetError.API_INTERFACE);
					return result;
				}
			}

		} catch (Exception e) {
			// The exception is only printed; control then reaches the ERROR return.
			e.printStackTrace();
		}
		return DDResult.makeResult(RetError.ERROR);
	}

}
