/*
 * Uploads one height record for the logged-in patient and returns a DDResult. doInBackground
 * delegates to addHba1cRecord, which posts the patient id and the Gson-encoded HeightBean, then
 * maps the reply to NONE, NETWORK_ERROR, API_INTERFACE or ERROR. Any exception that escapes the
 * helper also becomes ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.HeightBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddHWRecordTask extends BaseAsyncTask<String, Void, DDResult> {

	private HeightBean heightBean;

	public AddHWRecordTask(HeightBean heightBean) {
		this.heightBean = heightBean;
	}

	@Override
	protected DDResult doInBackground(String... paramName) {
		DDResult result = null;
		try {
			result = addHba1cRecord();
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult addHba1cRecord() {
		DDResult result = null;
		try {
			Gson gson = new Gson();
			JSONObject sub_json = new JSONObject();
			sub_json.put("actId", 20702);
			sub_json.put("patientId", DataModule.getInstance()
					.getLoginedUserId());
			// The bean is embedded as a JSON string under "height".
			sub_json.put("height", gson.toJson(heightBean));
			String response = HttpHelper.http_post("http://backend.example/s",
					sub_json.toString());
			// Only null counts as no reply. An empty body reaches Gson, yields null and ends as
			// API_INTERFACE.
			if (response == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(response);
				RespBean respBean = gson.fromJson(response, RespBean.class);
				if (respBean != null) {
					if (respBean.isSuccess()) {
						result = DDResult.makeResult(RetError.NONE);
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
