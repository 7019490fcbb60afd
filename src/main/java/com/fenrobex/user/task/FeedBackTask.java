/*
 * Sends a free-text feedback message for the logged-in user and reports success, or the server's
 * error, in a DDResult. The content is posted together with the patient id and fixed doctorId and
 * userType values. The reply is judged only by RespBean's success flag, and no other data is read
 * back from it.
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

public class FeedBackTask extends BaseAsyncTask<String, Void, DDResult> {

	private String content;

	public FeedBackTask(String content) {
		this.content = content;
	}

	private DDResult feedBack() {
		DDResult ret_status = null;

		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("actId", 101010);
			jsonobj.put("patientId", DataModule.getInstance().getLoginedUserId());
			jsonobj.put("doctorId", 0);
			jsonobj.put("userType", 1);
			// content goes into the body unchanged, with no length or empty check here.
			jsonobj.put("content", content);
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
						ret_status = DDResult.makeResult(RetError.NONE);

					} else {
						ret_status = DDResult.makeResult(
								RetError.API_INTERFACE, respBean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			// Unlike the other tasks shown, this failure path prints the stack trace before
			// returning ERROR.
			e.printStackTrace();
			ret_status = DDResult.makeResult(RetError.ERROR);
		}
		return ret_status;
	}

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult ret_status = null;
		try {
			ret_status = feedBack();
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}

		return ret_status;
	}
}
