/*
 * Asks the server for the box serial number of the logged-in patient and wraps the outcome in a
 * DDResult for the caller. doInBackground delegates to getMiOBoxState, which posts a JSON request
 * with actId 10504 and the patient id from DataModule, then checks the reply in layers: no body
 * gives NETWORK_ERROR, an unreadable envelope gives API_INTERFACE, and a successful envelope
 * carrying boxSn gives NONE with the serial in a Bundle under "boxSn". Any other outcome,
 * including a thrown exception, becomes ERROR.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 获取盒子序列号
 * 
 */
public class GetMiOBoxStateTask extends BaseAsyncTask<String, Void, DDResult> {

	public GetMiOBoxStateTask() {
	}

	private DDResult getMiOBoxState() {
		DDResult result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("actId", 10504);
			param.put("patientId", DataModule.getInstance().getLoginedUserId());
			MyUtils.showLog(" GetMioState "+param.toString());
			String resp_string = HttpHelper.http_post("http://api.health-service.example/s", param.toString());

			// A null body from http_post counts as a network failure and returns before any
			// parsing.
			if (resp_string == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
				return result;
			}
			MyUtils.showLog(resp_string);
			Gson gson = new Gson();
			RespBean respbean = gson.fromJson(resp_string, RespBean.class);
			if (respbean == null) {
				result = DDResult.makeResult(RetError.API_INTERFACE);
				return result;
			}

			if (respbean.isSuccess()) {
				// The reply is parsed again as a raw JSONObject because RespBean holds only the
				// envelope fields, and boxSn is read from the top level.
				JSONObject jobj = new JSONObject(resp_string);

				if (jobj.has("boxSn")) {

					Bundle bundle = new Bundle();

					// Because of the key check above, a caller that gets NONE can always find a
					// "boxSn" entry in the bundle.
					bundle.putString("boxSn", jobj.optString("boxSn", null));
					result = DDResult.makeResult(RetError.NONE);
					result.setBundle(bundle);

				} else {
					result = DDResult.makeResult(RetError.ERROR);
				}

			} else {
				result = DDResult.makeResult(RetError.ERROR);
			}

		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);

		}

		return result;
	}

	@Override
	protected DDResult doInBackground(String... params) {

		DDResult result = null;
		try {
			result = getMiOBoxState();
		} catch (Exception e) {

			// getMiOBoxState already catches its own exceptions, so this only covers anything
			// thrown outside its try block.
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

}
