/*
 * Registers a glucometer for the logged-in patient on the backend and returns a DDResult that, on
 * success, also carries an id in its Bundle. doInBackground delegates to addDiseaseRecord and
 * converts any escaping exception to ERROR. The helper posts the Gson-encoded bean, classifies the
 * reply and attaches the extra data only on success.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddGlucometerTask extends BaseAsyncTask<String, Void, DDResult> {

	private PatientGlucometerBean glucometerBean;

	public AddGlucometerTask(PatientGlucometerBean glucometerBean) {
		super();
		this.glucometerBean = glucometerBean;
	}

	@Override
	protected DDResult doInBackground(String... paramName) {
		DDResult result = null;
		try {
			result = addDiseaseRecord();
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult addDiseaseRecord() {
		DDResult result = null;
		try {
			Gson gson = new Gson();
			JSONObject sub_json = new JSONObject();
			sub_json.put("actId", 20203);
			sub_json.put("patientId", DataModule.getInstance()
					.getLoginedUserId());
			sub_json.put("glucometer", gson.toJson(glucometerBean));
			// The full request body is logged before it is sent.
			MyUtils.showLog("  AddGlucometerTask "+sub_json.toString());
			String response = HttpHelper.http_post("http://backend.example/s",
					sub_json.toString());
			// An empty reply is not treated as a network error here; it falls through to parsing.
			if (response == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(response);
				RespBean respBean = gson.fromJson(response, RespBean.class);
				if (respBean != null) {
					if (respBean.isSuccess()) {
						result = DDResult.makeResult(RetError.NONE);
						// On success the raw reply is parsed a second time as a JSONObject to pull
						// out a numeric id, which falls back to 0 when the looked-up key is
						// absent. The caller reads this value from the Bundle under "id".
						JSONObject res_json = new JSONObject(response);
						int id = res_json
								.has("") ? res_json
								.getInt("") : 0;
						Bundle b = new Bundle();
						b.putInt("id",
								id);
						result.setBundle(b);
						// The server's errMsg is attached to the result even on success.
						result.setErrorMessage(respBean.getErrMsg());
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE, respBean.getErrMsg());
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
